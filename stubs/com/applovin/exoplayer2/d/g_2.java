// Stand-in for a class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.d.g_2 and its
// nested a_2), which is not on the classpath. Only the member the app calls; it does nothing.
package com.applovin.exoplayer2.d;

public class g_2 {
    public static class a_2 {
        public static void f(a_2 logger, g_2 info) {
        }
    }
}
