/*
 * A two-variant slant layout that adds one 0.56/0.44 line: horizontal for theme 0 and vertical for
 * theme 1. Other themes add nothing.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeTwoBSlantLayout extends NumberSlantLayout {

    public ThemeTwoBSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        if (theme == 0) {
            addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.56f, 0.44f);
        } else if (theme == 1) {
            addLine(0, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
        }
    }

    @Override
    public int getThemeCount() {
        return 2;
    }
}
