// Stand-in for the Vungle ads SDK's banner ad class (com.vungle.ads.K_2) and its helper K_2.b, which
// are not on the classpath. Only the members the app calls; they do nothing.
package com.vungle.ads;

import android.view.View;

public class K_2 {
    public static void c(K_2 ad, View view) {
    }

    public static class b {
        public static void a(K_2 ad) {
        }
    }
}
