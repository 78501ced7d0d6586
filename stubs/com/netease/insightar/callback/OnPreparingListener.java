// Stand-in for com.netease.insightar.callback.OnPreparingListener (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told how the resources of an AR event are being prepared.
package com.netease.insightar.callback;

public interface OnPreparingListener {
    void onMaterialPrepared(String eventId);

    void onMaterialGetError(String eventId, int code);

    void onMaterialDownloadProgress(String eventId, int percent);
}
