/*
 * Builds the RoundingParams for an image config, returning a preset object as is or deriving the
 * corner radii and overlay color from the config's fields.
 */
package ui.image;

import com.facebook.drawee.generic.RoundingParams;

public final class RoundingParamsFactory {

    /**
     * 构造圆角配置信息
     */
    public static RoundingParams build(ImageLoadConfig imageLoadConfig) {
        RoundingParams params = imageLoadConfig.roundingParams;
        if (params != null) {
            return params;
        }

        params = new RoundingParams();
        float cornersRadius = imageLoadConfig.cornerRadius;
        float[] cornersRadiusArray = imageLoadConfig.cornerRadii;
        // A non-zero uniform radius takes priority over the per-corner array; the array needs at
        // least four entries, used in order, or else all corners get radius 0.
        if (cornersRadius != 0) {
            params.setCornersRadii(cornersRadius, cornersRadius, cornersRadius, cornersRadius);
        } else if (cornersRadiusArray != null && cornersRadiusArray.length >= 4) {
            params.setCornersRadii(cornersRadiusArray[0], cornersRadiusArray[1], cornersRadiusArray[2], cornersRadiusArray[3]);
        } else {
            params.setCornersRadii(0f, 0f, 0f, 0f);
        }

        int overlayColor = imageLoadConfig.overlayColor;
        // Color 0, the int default, counts as unset and becomes opaque white 0xFFFFFFFF.
        if (overlayColor == 0) {
            params.setOverlayColor(0xFFFFFFFF);
        } else {
            params.setOverlayColor(overlayColor);
        }
        return params;
    }
}
