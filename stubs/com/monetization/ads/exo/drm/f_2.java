// Stand-in for a DRM class of the monetization ads SDK's bundled ExoPlayer
// (com.monetization.ads.exo.drm.f_2 and its nested a_2), which is not on the classpath. Only the
// member the app calls; it does nothing.
package com.monetization.ads.exo.drm;

public class f_2 {
    public static class a_2 {
        public static void c(a_2 manager, f_2 session) {
        }
    }
}
