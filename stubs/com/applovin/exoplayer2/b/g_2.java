// Stand-in for a class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.b.g_2 and its
// nested a_2, an audio event dispatcher), which is not on the classpath. Only the members the app
// calls; they do nothing.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.e_2;

public class g_2 {
    public static class a_2 {
        public static void e(a_2 listener, e_2 counters) {
        }

        public static void i(a_2 listener, e_2 counters) {
        }
    }
}
