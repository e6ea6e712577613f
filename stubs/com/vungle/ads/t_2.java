// Stand-in for a Vungle ads SDK class (com.vungle.ads.t_2), which is not on the classpath. A type
// only.
package com.vungle.ads;

public class t_2 {
}
