/*
 * Forwards one preview frame to a Handler at once: the preview width and height from the shared
 * CameraSettings go in arg1 and arg2, and the raw frame bytes go in obj. The handler is then
 * cleared, so each frame request is one-shot and later frames are only logged.
 */
package camera.control;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import app.util.DebugLog;

/**
 * Called for frames displayed in preview mode.
 */
public final class PreviewFrameCallback implements Camera.PreviewCallback {

    public final CameraSettings previewConfigurer;

    public Handler handler;
    public int messageWhat;

    public PreviewFrameCallback(CameraSettings previewConfigurer) {
        this.previewConfigurer = previewConfigurer;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size previewSize = previewConfigurer.previewSize;
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, previewSize.width,
                    previewSize.height, data);
            message.sendToTarget();
            handler = null;
        } else {
            DebugLog.traceMessageLegacy("Got preview callback, but no handler for it");
        }
    }
}
