/*
 * Pairs a family name with its Typeface; toString yields the name, so a family prints as that
 * name.
 */
package text.html;

import android.graphics.Typeface;

public final class FontFamily {
    public String name;
    public Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    @Override
    public final String toString() {
        return name;
    }
}
