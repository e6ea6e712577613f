// Stand-in for a Vungle ads SDK presenter class (com.vungle.ads.internal.presenter.f_2), which is
// not on the classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal.presenter;

public class f_2 {
    public static void d(f_2 presenter) {
    }
}
