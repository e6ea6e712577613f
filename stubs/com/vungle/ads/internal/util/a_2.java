// Stand-in for a Vungle ads SDK utility class (com.vungle.ads.internal.util.a_2), which is not on
// the classpath. Only the member the app calls; it does nothing.
package com.vungle.ads.internal.util;

import android.content.Context;

public class a_2 {
    public static void b(Context context, a_2 data) {
    }
}
