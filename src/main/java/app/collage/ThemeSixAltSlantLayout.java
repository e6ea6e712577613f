/*
 * A six-variant slant layout in which each theme adds two lines of opposite orientations. Themes 0
 * to 3 start with an even 0.5/0.5 line and then add a 0.56/0.44 line. Themes 4 and 5 use only
 * uneven values.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeSixAltSlantLayout extends NumberSlantLayout {

    public ThemeSixAltSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        // The themes pair up. Themes 0 and 1 differ only in whether the second, vertical line gets
        // first argument 0 or 1, and themes 2 and 3 do the same with a horizontal second line. Any
        // theme outside 0 to 5 matches no case and adds nothing.
        switch (theme) {
            case 0:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
                break;
            case 1:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
                addLine(1, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
                break;
            case 2:
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.56f, 0.44f);
                break;
            case 3:
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
                addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.56f, 0.44f);
                break;
            // Theme 4 reverses the first line's values to 0.44/0.56, so, unlike themes 0 to 3, it
            // has no even first split.
            case 4:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.44f, 0.56f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
                break;
            case 5:
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.56f, 0.44f);
                addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.44f, 0.56f);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 6;
    }
}
