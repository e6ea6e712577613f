/*
 * A slant layout that adds three lines for each of seven themes. getThemeCount returns 7 to match
 * cases 0 to 6, so the base constructor logs only for themes of 7 or more. Any value outside 0 to
 * 6 matches no case and adds nothing.
 */
package app.collage;

import com.renmelix.cutpaste.photoeditor.collage.collage.SlantDirection;

public final class ThemeSixSlantLayout extends NumberSlantLayout {

    public ThemeSixSlantLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            // Themes 0 and 1 mirror each other. Each adds one even 0.5 line, then lines at 0.3 and
            // 0.7 of the other orientation, at indexes 0 and 2 for theme 0 and 0 and 1 for theme
            // 1.
            case 0:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.3f, 0.3f);
                addLine(2, SlantDirection.Orientation.VERTICAL, 0.7f, 0.7f);
                break;
            case 1:
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.3f, 0.3f);
                addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.7f, 0.7f);
                break;
            // Themes 2 and 3 repeat theme 0's orientations and indexes, with every value set to
            // 2/3 in theme 2 and 1/3 in theme 3.
            case 2:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.6666667f, 0.6666667f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.6666667f, 0.6666667f);
                addLine(2, SlantDirection.Orientation.VERTICAL, 0.6666667f, 0.6666667f);
                break;
            case 3:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.33333334f, 0.33333334f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.33333334f, 0.33333334f);
                addLine(2, SlantDirection.Orientation.VERTICAL, 0.33333334f, 0.33333334f);
                break;
            // Themes 4 and 5 add two lines of one orientation first, at 1/3 on index 0 and then
            // 0.5 on index 1. A 0.5 line of the other orientation on index 1 follows.
            case 4:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.33333334f, 0.33333334f);
                addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
                addLine(1, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
                break;
            case 5:
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.33333334f, 0.33333334f);
                addLine(1, SlantDirection.Orientation.VERTICAL, 0.5f, 0.5f);
                addLine(1, SlantDirection.Orientation.HORIZONTAL, 0.5f, 0.5f);
                break;
            // Theme 6 is the only one whose two values differ in every call. For the vertical
            // lines, the first ends at 0.5, where the second starts.
            case 6:
                addLine(0, SlantDirection.Orientation.HORIZONTAL, 0.7f, 0.3f);
                addLine(0, SlantDirection.Orientation.VERTICAL, 0.3f, 0.5f);
                addLine(2, SlantDirection.Orientation.VERTICAL, 0.5f, 0.7f);
                break;
        }
    }

    @Override
    public int getThemeCount() {
        return 7;
    }
}
