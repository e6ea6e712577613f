// Stand-in for material's package-private DropdownMenuEndIconDelegate (textfield.l_2), whose
// fields and setter are private. Only the members the app uses; t(boolean) (the end icon's
// checked state) does nothing.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class l_2 {
    /** The dropdown's text view. */
    public AutoCompleteTextView h;
    /** Whether the popup state changed since the arrow was last drawn. */
    public boolean m;

    public void t(boolean checked) {
    }
}
