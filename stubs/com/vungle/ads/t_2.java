// Stand-in for a Vungle ads SDK class (com.vungle.ads.t_2) and its helper t_2.a, which are not on
// the classpath. Only the members the app calls; they do nothing.
package com.vungle.ads;

public class t_2 {
    public static class a {
        public static void f(t_2 ad) {
        }

        public static void g(t_2 ad) {
        }
    }
}
