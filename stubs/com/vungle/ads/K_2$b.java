// Stand-in for a Vungle ads SDK helper class (com.vungle.ads.K_2$b), which is not on the classpath.
// Only the member the app calls; it does nothing.
package com.vungle.ads;

public class K_2$b {
    public static void a(K_2 ad) {
    }
}
