// Stand-in for a UI class of AppLovin's bundled ExoPlayer (com.applovin.exoplayer2.ui.f_2), which
// is not on the classpath. Only the member the app calls; it does nothing.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public void b() {
    }
}
