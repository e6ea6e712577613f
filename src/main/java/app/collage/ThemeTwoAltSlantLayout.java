/*
 * A two-variant slant layout that adds five lines per theme. Theme 0 adds vertical lines at 1/3
 * and 0.5, then horizontal lines at 0.7, 0.5 and 0.3 on indexes 0 to 2. Theme 1 swaps the
 * orientations, and its vertical lines go on indexes 0, 2 and 4.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeTwoAltSlantLayout extends NumberSlantLayout {

    public ThemeTwoAltSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // Any theme other than 0 or 1 adds nothing.
        if (theme == 0) {
            addLine(0, SlantDirection.Orientation.VERTICAL, 0.33333334f, 0.33333334f);
            addLine(1, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
            addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.7f, 0.7f);
            addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
            addLine(2, SlantDirection.Orientation.HORIZONTAL, 0.3f, 0.3f);
        } else if (theme == 1) {
            addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.33333334f, 0.33333334f);
            addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
            addLine(0, SlantDirection.Orientation.VERTICAL, 0.3f, 0.3f);
            addLine(2, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
            addLine(4, SlantDirection.Orientation.VERTICAL, 0.7f, 0.7f);
        }
    }

    @Override
    public int getThemeCount() {
        return 2;
    }
}
