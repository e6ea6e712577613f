// Stand-in for one of material's package-private end-icon delegates (textfield.e_2), whose setter
// is private. Only the member the app calls; it does nothing.
package com.google.android.material.textfield;

public class e_2 {
    public void t(boolean checked) {
    }
}
