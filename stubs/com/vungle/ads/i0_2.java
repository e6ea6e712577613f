// Stand-in for a Vungle ads SDK error class (com.vungle.ads.i0_2), which is not on the classpath.
// A type only.
package com.vungle.ads;

public class i0_2 {
}
