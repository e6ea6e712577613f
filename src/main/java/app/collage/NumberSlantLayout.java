/*
 * The base for slant collage layouts that pick one of a fixed number of variants by an integer
 * theme; each subclass supplies the count.
 */
package app.collage;

import android.util.Log;

import com.renmelix.cutpaste.photoeditor.collage.collage.slant.SlantLayout;

public abstract class NumberSlantLayout extends SlantLayout {
    public int theme;

    public NumberSlantLayout() {
    }

    public NumberSlantLayout(int theme) {
        // A theme that is too high is only logged, not rejected, and it is still stored; negative
        // values pass without a log.
        if (theme >= getThemeCount()) {
            Log.e("NumberSlantLayout", "NumberSlantLayout: the most theme count is " + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        this.theme = theme;
    }

    public abstract int getThemeCount();
}
