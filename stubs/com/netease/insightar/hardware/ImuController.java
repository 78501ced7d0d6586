// Stand-in for com.netease.insightar.hardware.ImuController (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the motion sensors feed of the AR engine. The engine is not here,
// so the feed is never started: start answers -1 (failed). The callback is the player's camera callback (typed loosely).
package com.netease.insightar.hardware;

import android.content.Context;

public class ImuController {
    private static final ImuController instance = new ImuController();
    private Object callback;

    public static ImuController getInstance() { return instance; }

    public void setCallback(Object callback) { this.callback = callback; }

    public int start(Context context) { return -1; }

    public void stop() { }
}
