// Stand-in for a Vungle ads SDK internal helper (com.vungle.ads.internal.b_2$a), which is not on
// the classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal;

public class b_2$a {
    public static void b(b_2 ad) {
    }
}
