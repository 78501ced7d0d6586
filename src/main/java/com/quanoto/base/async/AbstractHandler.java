/*
 * Handles messages on a Handler that holds its owner weakly, and drops each message once the owner
 * is collected or reports it is not alive. Messages that pass are treated as QR capture steps: the
 * handler casts itself to CaptureActivityHandler, updates its state and drives the shared
 * CameraManager and the decode thread's handler. A successful decode stops the preview and passes
 * the Result to the owning QrCodeActivity.
 */
package com.quanoto.base.async;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.core.async.Lifeful;
import com.google.zxing.Result;
import com.quanoto.modules.qrcode.QrCodeActivity;
import com.quanoto.modules.qrcode.camera.CameraManager;
import com.quanoto.modules.qrcode.camera.PreviewCallback;
import com.quanoto.modules.qrcode.decode.CaptureActivityHandler;

import java.lang.ref.WeakReference;

/**
 * A safety android {@link Handler} base class with {@link Lifeful} instance referenced
 * by {@link WeakReference} in case the object referenced will be reclaimed in time.
 *
 */
public abstract class AbstractHandler<T extends Lifeful> extends Handler {

    /**
     * Weak, so a queued message cannot keep the owner alive; it is read again for each message.
     */
    public WeakReference<T> mWeakReference;

    /**
     * Constructor for sub class.
     *
     * @param lifeful lifeful object
     */
    public AbstractHandler(T lifeful) {
        mWeakReference = new WeakReference<>(lifeful);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T lifeful = mWeakReference.get();
        if (lifeful == null || !lifeful.isAlive()) {
            return;
        }
        // QR code capture messages: auto focus, restart preview, decode result
        CaptureActivityHandler handler = (CaptureActivityHandler) this;
        switch (msg.what) {
            case R.id.e1:
                if (handler.mState == CaptureActivityHandler.State.PREVIEW) {
                    // Focus is requested only while still previewing, so none is issued after a
                    // decode has moved the state to SUCCESS.
                    CameraManager.sCameraManager.requestAutoFocus(handler, R.id.e1);
                }
                break;
            case R.id.in: {
                handler.mState = CaptureActivityHandler.State.PREVIEW;
                CameraManager cameraManager = CameraManager.sCameraManager;
                Handler decodeHandler = handler.mDecodeThread.getHandler();
                Camera camera = cameraManager.mCamera;
                // Skipped when no camera is open or the preview is stopped. Otherwise the callback
                // is given the decode handler and id im and registered for a single preview frame.
                if (camera != null && cameraManager.mPreviewing) {
                    PreviewCallback previewCallback = cameraManager.mPreviewCallback;
                    previewCallback.mPreviewHandler = decodeHandler;
                    previewCallback.mPreviewMessage = R.id.im;
                    camera.setOneShotPreviewCallback(previewCallback);
                }
                break;
            }
            case R.id.io: {
                AppHelper.debug("Got decode succeeded message");
                handler.mState = CaptureActivityHandler.State.SUCCESS;
                CameraManager.sCameraManager.stopPreview();
                ((QrCodeActivity) handler.mWeakReference.get()).handleDecode((Result) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
