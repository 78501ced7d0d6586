/*
 * Bundles the font families findFontFamily can return: three built from platform typefaces and
 * named with the generic names it matches, plus the default fallback.
 */
package text.html;

import android.graphics.Typeface;

public final class FontFamilies {

    public FontFamily defaultFamily;
    public FontFamily serifFamily;
    public FontFamily sansFamily;
    public FontFamily monoFamily;

    public FontFamilies() {
        this.defaultFamily = new FontFamily("default", Typeface.DEFAULT);
        this.serifFamily = new FontFamily("serif", Typeface.SERIF);
        this.sansFamily = new FontFamily("sans-serif", Typeface.SANS_SERIF);
        this.monoFamily = new FontFamily("monospace", Typeface.MONOSPACE);
    }
}
