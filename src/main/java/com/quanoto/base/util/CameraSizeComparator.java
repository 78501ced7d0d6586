/*
 * Orders camera sizes so those closest to a target size come first. It compares first by how near
 * each size's height-to-width ratio is to the target ratio, then by total width and height
 * difference. Sorting ascending with it puts the best match at index 0.
 */
package com.quanoto.base.util;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {
    public final float ratio;

    /**
     * 宽
     */
    public final int width;

    /**
     * 高
     */
    public final int height;

    /**
     * @param h 比较之前的高
     * @param w 比较之前的宽
     */
    public CameraSizeComparator(int h, int w) {
        // Normalizes the target so width is the longer side and ratio is at most 1; for example,
        // 1080 and 1920 give width 1920, height 1080 and ratio 0.5625.
        if (h < w) {
            this.width = w;
            this.height = h;
        } else {
            this.width = h;
            this.height = w;
        }
        ratio = (float) this.height / (float) this.width;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Camera.Size lhsSize = (Camera.Size) lhs;
        Camera.Size rhsSize = (Camera.Size) rhs;
        int lhsWidth = lhsSize.width;
        int lhsHeight = lhsSize.height;
        int rhsWidth = rhsSize.width;
        int rhsHeight = rhsSize.height;

        // Each size uses its own height/width; 1280x720 gives 0.5625, a distance of 0 from that
        // target, which beats 640x480 at 0.75.
        float lhsRatio = (float) lhsHeight / (float) lhsWidth;
        float rhsRatio = (float) rhsHeight / (float) rhsWidth;

        // 优先以比例接近的优先
        int value = Float.compare(Math.abs(lhsRatio - this.ratio),
                Math.abs(rhsRatio - this.ratio));

        // 若比例相同，则比较宽高差值
        if (value == 0) {
            // When ratio distances are equal, the smaller summed difference wins: 1920x1080 scores
            // 0, while 1280x720 scores 640+360=1000.
            int widthDif = Math.abs(this.width - lhsWidth) + Math.abs(this.height - lhsHeight);
            int heightDif = Math.abs(this.width - rhsWidth) + Math.abs(this.height - rhsHeight);
            value = widthDif - heightDif;
        }
        return value;
    }

}
