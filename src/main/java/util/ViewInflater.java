/*
 * Holds a fixed integer size and offers a static helper that inflates a layout with the parent's
 * context, attaching it to root only when asked.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public final int size;

    public ViewInflater(int size) {
        this.size = size;
    }

    /**
     * Inflates layout with the parent's context.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
