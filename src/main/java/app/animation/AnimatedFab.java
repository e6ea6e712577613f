/*
 * A final subclass of b_2 that adds no members of its own.
 */
package app.animation;

import com.google.android.material.floatingactionbutton.b_2;

public final class AnimatedFab extends b_2 {
}
