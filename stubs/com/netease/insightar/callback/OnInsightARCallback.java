// Stand-in for com.netease.insightar.callback.OnInsightARCallback (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told the AR session's tracking state, its errors and its
// scene's messages.
package com.netease.insightar.callback;

import com.netease.insightar.ar.InsightARMessage;

public interface OnInsightARCallback {
    void onTracking(int state);

    void onARError(int code, String message);

    void on3DEventMessage(InsightARMessage message);
}
