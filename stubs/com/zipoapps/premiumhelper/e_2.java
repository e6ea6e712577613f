// Stand-in for the zipoapps PremiumHelper SDK's main class (com.zipoapps.premiumhelper.e_2), a
// premium/billing SDK that is not on the classpath. Only the members the app reads; it offers
// no purchase and reports nothing premium.
package com.zipoapps.premiumhelper;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    /** A component the settings screen checks for presence. */
    public final Object B = new Object();

    public static class a_2 {
        public static e_2 a() {
            return INSTANCE;
        }
    }
}
