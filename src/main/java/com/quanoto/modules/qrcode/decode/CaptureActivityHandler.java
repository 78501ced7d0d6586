package com.quanoto.modules.qrcode.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.zalmefen.yiupin.R;
import com.quanoto.modules.qrcode.QrCodeActivity;

import camera.control.CameraManager;

/**
 * Runs the scan loop of the QR page on the main thread: it starts the camera preview, hands one
 * preview frame at a time to the decode thread, asks for the next frame after a failed decode,
 * keeps auto focus going, and gives a decoded result to the page.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int STATE_PREVIEW = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_DONE = 2;

    private final QrCodeActivity activity;
    private final DecodeThread decodeThread;
    private int state;

    public CaptureActivityHandler(QrCodeActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        state = STATE_SUCCESS;
        startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus again while scanning; the camera reports once per request.
            if (state == STATE_PREVIEW) {
                requestAutoFocus();
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = STATE_SUCCESS;
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // Nothing readable in that frame: decode the next one.
            state = STATE_PREVIEW;
            requestPreviewFrame();
        }
    }

    /**
     * Stops the preview and the decode thread, and drops pending messages, before the page
     * releases the camera.
     */
    public void quitSynchronously() {
        state = STATE_DONE;
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Starts scanning again after a result (or an unreadable image) was handled.
     */
    public void restartPreviewAndDecode() {
        if (state == STATE_SUCCESS) {
            state = STATE_PREVIEW;
            requestPreviewFrame();
            requestAutoFocus();
        }
    }

    private void startPreview() {
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager == null || cameraManager.camera == null || cameraManager.previewing) {
            return;
        }
        try {
            cameraManager.camera.startPreview();
            cameraManager.previewing = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void requestPreviewFrame() {
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager == null) {
            return;
        }
        Camera camera = cameraManager.camera;
        if (camera != null && cameraManager.previewing) {
            cameraManager.previewCallback.handler = decodeThread.getHandler();
            cameraManager.previewCallback.messageWhat = R.id.decode;
            camera.setOneShotPreviewCallback(cameraManager.previewCallback);
        }
    }

    private void requestAutoFocus() {
        CameraManager cameraManager = CameraManager.instance;
        if (cameraManager != null) {
            cameraManager.requestAutoFocus(this);
        }
    }
}
