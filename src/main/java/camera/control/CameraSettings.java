package camera.control;

import android.content.res.Resources;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the preview size from what the camera supports and applies the preview parameters the
 * scanner needs.
 */
public final class CameraSettings {

    /**
     * The chosen preview size; set by initFromCameraParameters.
     */
    public Camera.Size previewSize;

    /**
     * Reads the supported preview sizes once and keeps the one closest to the screen, compared
     * in landscape because the camera reports landscape sizes.
     */
    public final void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        previewSize = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return;
        }
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = (long) Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
            if (diff < bestDiff) {
                bestDiff = diff;
                previewSize = size;
            }
        }
    }

    /**
     * Sets the chosen preview size, auto focus where supported, and a portrait display.
     */
    public final void setDesiredParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }
}
