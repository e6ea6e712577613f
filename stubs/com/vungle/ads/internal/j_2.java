// Stand-in for a Vungle ads SDK internal class (com.vungle.ads.internal.j_2), which is not on the
// classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal;

import com.vungle.ads.i0_2;

public class j_2 {
    public static void a(j_2 client, i0_2 error) {
    }
}
