// Stand-in for the Vungle ads SDK's banner ad class (com.vungle.ads.K_2), which is not on the
// classpath. Only the member the app calls; it does nothing.
package com.vungle.ads;

import android.view.View;

public class K_2 {
    public static void c(K_2 ad, View view) {
    }
}
