// Stand-in for mp4compose's FillModeCustomItem (not on Maven Central): the scale, turn and shift of a custom fill.
package com.daasuu.mp4compose;

public class FillModeCustomItem {
    public final float scale, rotate, translateX, translateY, videoWidth, videoHeight;

    public FillModeCustomItem(float scale, float rotate, float translateX, float translateY, float videoWidth, float videoHeight) {
        this.scale = scale;
        this.rotate = rotate;
        this.translateX = translateX;
        this.translateY = translateY;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }
}
