// Stand-in for a class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.a.a_2), which is
// not on the classpath. Only the member the app calls; it does nothing.
package com.applovin.exoplayer2.a;

public class a_2 {
    public static void x(a_2 service) {
    }
}
