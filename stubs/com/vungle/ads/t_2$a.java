// Stand-in for a Vungle ads SDK helper class (com.vungle.ads.t_2$a), which is not on the classpath.
// Only the members the app calls; they do nothing.
package com.vungle.ads;

public class t_2$a {
    public static void f(t_2 ad) {
    }

    public static void g(t_2 ad) {
    }
}
