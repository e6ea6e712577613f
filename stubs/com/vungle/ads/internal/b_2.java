// Stand-in for a Vungle ads SDK internal ad class (com.vungle.ads.internal.b_2), which is not on
// the classpath. A type only.
package com.vungle.ads.internal;

public class b_2 {
}
