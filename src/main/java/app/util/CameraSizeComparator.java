/*
 * Orders camera sizes by how close their aspect ratio is to a target, then by how close their
 * dimensions are, so a sorted list puts the best match first; the target is stored with width at
 * least height.
 */
package app.util;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator<Camera.Size> {
    public CameraSizeComparator(int width, int height) {
        if (width < height) {
            this.width = height;
            this.height = width;
        } else {
            this.width = width;
            this.height = height;
        }
        ratio = (float) (this.height) / (float) (this.width);
    }

    @Override
    public final int compare(Camera.Size size1, Camera.Size size2) {
        int width1 = size1.width;
        int height1 = size1.height;

        int width2 = size2.width;
        int height2 = size2.height;

        float ratio1 = (float) height1 / (float) width1;
        float ratio2 = (float) height2 / (float) width2;
        // Ratios are height over width, so target 1920x1080 gives 0.5625; size 1280x720 scores 0
        // and 640x480 scores 0.1875, so 1280x720 sorts first.
        int result = Float.compare(Math.abs(ratio1 - ratio), Math.abs(ratio2 - ratio));

        return result != 0 ? result : ((Math.abs(width - width1) + Math.abs(height - height1)) - (Math.abs(width - width2) + Math.abs(height - height2)));
    }

    public final int width;
    public final int height;
    public final float ratio;
}
