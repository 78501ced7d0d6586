/*
 * Owns one android.hardware.Camera and the callback objects that pass its events on to Handlers.
 * open acquires the camera, binds the preview surface and applies CameraSettings, but runs
 * initFromCameraParameters only on the first successful open. requestAutoFocus and setTorch act
 * only while camera is non-null and previewing is true, and stopPreview detaches both callbacks
 * and clears previewing. previewCallback is built on the same CameraSettings instance as
 * previewConfigurer, so frame messages carry the preview size those settings hold.
 */
package camera.control;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.zalmefen.yiupin.R;

import app.collection.CollectionUtils;

import java.io.IOException;
import java.util.List;

/**
 * This object wraps the Camera service object.
 */
public final class CameraManager {

    public final CameraSettings previewConfigurer;
    public final PreviewFrameCallback previewCallback;
    public final AutoFocusCallbackHandler autoFocusCallback;

    /**
     * Null until open succeeds; each method checks it before touching the hardware.
     */
    public Camera camera;
    public boolean initialized;
    public boolean previewing;

    public static CameraManager instance;

    public CameraManager() {

        previewConfigurer = new CameraSettings();
        // Shares previewConfigurer, so the size read in onPreviewFrame is the one these settings
        // hold.
        previewCallback = new PreviewFrameCallback(previewConfigurer);
        autoFocusCallback = new AutoFocusCallbackHandler();
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     */
    public final boolean open(SurfaceHolder holder) throws IOException {
        // If a camera is already held, open returns false without touching it.
        if (camera == null) {
            try {
                camera = Camera.open();
                // Camera.open returns null when the device has no back-facing camera, and that is
                // reported as false.
                if (camera == null) {
                    return false;
                } else {
                    Camera.Parameters params = camera.getParameters();
                    camera.setParameters(params);
                    camera.setPreviewDisplay(holder);
                    // initialized outlives each open, so the camera's capabilities are read once
                    // per manager while the desired parameters are reapplied on every open.
                    if (!initialized) {
                        initialized = true;
                        previewConfigurer.initFromCameraParameters(camera);
                    }
                    previewConfigurer.setDesiredParameters(camera);
                    return true;
                }
            } catch (Exception e) {
                // Any failure while opening or configuring returns false, and a camera already
                // assigned to the field stays there.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Ask the camera to notify the result of auto focus.
     */
    public final void requestAutoFocus(Handler handler) {
        // Ignored unless previewing; the handler goes on the shared callback object, which drops
        // it after one delivery.
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.messageWhat = R.id.auto_focus;
            try {
                // Exceptions from autoFocus are only printed, and the stored handler stays in
                // place.
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Use camera parameter:FlashMode
     * @param newSetting turn on or off the torch
     * @return true if the flash mode is in the requested state
     */
    public final boolean setTorch(boolean newSetting) {
        if (camera != null && previewing) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return false;
            } else {
                List<String> flashModes = parameters.getSupportedFlashModes();
                // A null or empty list of supported flash modes means there is no flash to switch,
                // so the request fails.
                if (CollectionUtils.isEmpty(flashModes)) {
                    return false;
                } else {
                    String flashMode = parameters.getFlashMode();
                    // Example: with newSetting true, a current mode of off and torch supported,
                    // the mode is set to torch and true is returned; if the mode is already torch,
                    // true is returned with no write.
                    if (newSetting) {
                        if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                            return true;
                        } else {
                            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(parameters);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    } else {
                        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                            return true;
                        } else {
                            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(parameters);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public final boolean stopPreview() {
        // The one-shot preview callback is removed before stopping, and both callback objects then
        // lose their handlers and message codes, so any late event is only logged.
        if (camera != null && previewing) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewCallback.handler = null;
                previewCallback.messageWhat = 0;
                autoFocusCallback.handler = null;
                autoFocusCallback.messageWhat = 0;
                previewing = false;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // This covers both no camera and not previewing, which return the same value as a failure.
        return false;
    }
}
