/*
 * Accessibility action that moves a bottom sheet to one fixed state. perform ignores the view and
 * arguments, calls setState with the state given at construction, and returns true to report the
 * action as handled.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StateClickListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public StateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        this.behavior.setState(this.state);
        return true;
    }
}
