/*
 * Holds the callback interface that receives a loaded typeface.
 */
package fonts;

import android.graphics.Typeface;

public final class FontLoader {
    /**
     * Receives a loaded font.
     */
    public interface FontCallback {
        void onFontRetrieved(Typeface typeface);
    }
}
