package app.sheet;

import P.l_2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Moves the sheet to a fixed state when invoked.
 */
public final class StateClickListener implements l_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public StateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean a(View view) {
        // The state is fixed at construction.
        this.behavior.C(this.state);
        // Always true, so the action is reported handled.
        return true;
    }
}
