// Stand-in for com.netease.insightar.hardware.CameraController (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the camera feed of the AR engine. The engine that reads the
// frames is not here, so the camera is never opened: open answers -1 (failed) and the camera facts are zero. The callback is the
// player's camera callback (typed loosely, since stubs/ must compile without the tree's player class).
package com.netease.insightar.hardware;

import android.content.Context;

public class CameraController {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_CLOSING = 2;

    private static final CameraController instance = new CameraController();
    private Object callback;
    private int state = STATE_CLOSED;

    public static CameraController getInstance() { return instance; }

    public void setCallback(Object callback) { this.callback = callback; }

    public int open(Context context, int width, int height, boolean multi) { return -1; }

    public void close() { state = STATE_CLOSED; }

    public int getState() { return state; }

    public int getPreviewWidth() { return 0; }

    public int getPreviewHeight() { return 0; }

    public float getFocalLength() { return 0f; }

    public int getOrientation() { return 0; }

    public int getImageFormat() { return 0; }

    public float getExposureDuration() { return 0f; }

    public float getISO() { return 0f; }

    public float getAperture() { return 0f; }

    public float getFps() { return 0f; }
}
