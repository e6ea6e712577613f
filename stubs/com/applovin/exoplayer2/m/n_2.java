// Stand-in for a class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.m.n_2 and its
// nested a_2), which is not on the classpath. Only the member the app calls; it does nothing.
package com.applovin.exoplayer2.m;

public class n_2 {
    public static class a_2 {
        public static void j(a_2 executor, String taskId) {
        }
    }
}
