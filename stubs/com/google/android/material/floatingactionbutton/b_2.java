// Stand-in for material's package-private FloatingActionButtonImpl (floatingactionbutton.b_2),
// which code outside material cannot reach. An extendable type only.
package com.google.android.material.floatingactionbutton;

public class b_2 {
}
