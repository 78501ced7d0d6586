/*
 * Badge settings for title bar items: a red fill with a white stroke, sizes for weak and strong
 * hints, and two SparseArrays keyed by int. One maps keys to strong-hint text, the other to
 * weak-hint offsets.
 */
package com.bradelor.title;

import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.ColorInt;

public class TitleHint {

    @ColorInt
    public int mSolidColor = Color.RED;

    /**
     * 强hint的小三角border颜色
     */
    @ColorInt
    public int mStrokeColor = Color.WHITE;

    /***
     * 弱提示
     */
    public int mWeakHintRadius = 5;
    public int mWeakHintHeight = 35;

    /**
     * 红点
     */
    public int mStrongHintTextSize = 11;
    public int mStrongHintLen = 17;
    public int mStrongHintHeight = 25;

    public SparseArray<String> mStrongHintArray = new SparseArray<>();
    public SparseArray<WeakHintOffset> mWeekHintArray = new SparseArray<>();

    /**
     * A non-static inner class, so each instance needs an enclosing TitleHint, e.g. hint.new
     * WeakHintOffset(4, 2).
     */
    public class WeakHintOffset {
        public int mOffsetLeftAndRight;
        public int mOffsetTopAndBottom;

        public WeakHintOffset(int offsetLeftAndRight, int offsetTopAndBottom) {
            mOffsetLeftAndRight = offsetLeftAndRight;
            mOffsetTopAndBottom = offsetTopAndBottom;
        }
    }
}
