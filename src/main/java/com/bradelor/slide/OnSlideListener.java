/*
 * Receives slide state codes and per-frame horizontal translation updates while tabs slide.
 */
package com.bradelor.slide;

public interface OnSlideListener {

    void onSlideStateChange(int state);

    void onSlideX(float transX, float dx, float a, boolean isSlideToRight, boolean isSlideToLeft, int pos);

}
