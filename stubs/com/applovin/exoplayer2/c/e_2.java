// Stand-in for a class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.c.e_2, decoder
// counters), which is not on the classpath. A type only.
package com.applovin.exoplayer2.c;

public class e_2 {
}
