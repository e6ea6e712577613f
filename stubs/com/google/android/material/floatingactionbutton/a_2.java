// Stand-in for material's package-private FloatingActionButtonImpl.InternalVisibilityChangedListener
// (floatingactionbutton.a_2), which code outside material cannot reach. A type only.
package com.google.android.material.floatingactionbutton;

public interface a_2 {
}
