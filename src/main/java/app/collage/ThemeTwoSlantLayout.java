/*
 * A slant layout that reports two themes but adds lines only for theme 0. Theme 1 or any other
 * value returns with nothing added.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeTwoSlantLayout extends NumberSlantLayout {

    public ThemeTwoSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        if (theme != 0) {
            return;
        }
        // Theme 0 adds six lines, two vertical and then four horizontal; the index 3 call comes
        // before the index 2 call.
        addLine(0, SlantDirection.Orientation.VERTICAL, 0.33333334f, 0.33333334f);
        addLine(1, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
        addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
        addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.33f, 0.33f);
        addLine(3, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
        addLine(2, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
    }

    @Override
    public int getThemeCount() {
        return 2;
    }
}
