// Stand-in for a Vungle ads SDK network class (com.vungle.ads.internal.network.e_2), which is not
// on the classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal.network;

public class e_2 {
    public static void a(e_2 client, String value) {
    }
}
