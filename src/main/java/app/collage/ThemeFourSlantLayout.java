/*
 * A four-variant slant layout whose applyLayout maps each of themes 0 to 3 to one call: a
 * horizontal line, a vertical line, a cross, or a cut area.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeFourSlantLayout extends NumberSlantLayout {

    public ThemeFourSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // A theme outside 0 to 3 falls through every branch and adds nothing.
        if (theme != 0) {
            if (theme != 1) {
                if (theme != 2) {
                    if (theme == 3) {
                        cutArea(0, 1, 2);
                        return;
                    }
                    return;
                }
                addCross(0.56f, 0.44f, 0.56f, 0.44f, 0);
                return;
            }
            addLine(0, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
            return;
        }
        addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.56f, 0.44f);
    }

    @Override
    public int getThemeCount() {
        return 4;
    }
}
