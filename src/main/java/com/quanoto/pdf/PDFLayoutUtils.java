package com.quanoto.pdf;

import android.view.View;

/**
 * Measure and layout helpers for the PDF views' children.
 */
final class PDFLayoutUtils {
    private PDFLayoutUtils() {
    }

    /**
     * Measures the child at exactly width x height.
     */
    static void measureExactly(View child, int width, int height) {
        child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * Lays the child out at (left, top) with its measured size.
     */
    static void layoutAt(View child, int left, int top) {
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
}
