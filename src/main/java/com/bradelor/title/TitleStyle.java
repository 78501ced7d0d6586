/*
 * Holds display settings for titles: default and highlight colours as ARGB ints, title strings
 * keyed by int, and StyleRange start/end pairs keyed by int.
 */
package com.bradelor.title;

import android.util.SparseArray;

import androidx.annotation.ColorInt;

public final class TitleStyle {
    public @ColorInt int defaultColor = 0xFFFF0000;
    public @ColorInt int highlightColor = 0xFFFFFFFF;
    public SparseArray<String> titles = new SparseArray<>();
    public SparseArray<StyleRange> ranges = new SparseArray<>();

    /**
     * As an inner class, each StyleRange is tied to the TitleStyle instance it was created from.
     */
    public final class StyleRange {
        public int start;
        public int end;

        public StyleRange(int _start, int _end) {
            start = _start;
            end = _end;
        }
    }
}
