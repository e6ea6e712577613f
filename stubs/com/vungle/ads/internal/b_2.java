// Stand-in for a Vungle ads SDK internal ad class (com.vungle.ads.internal.b_2) and its helper
// b_2.a, which are not on the classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal;

public class b_2 {
    public static class a {
        public static void b(b_2 ad) {
        }
    }
}
