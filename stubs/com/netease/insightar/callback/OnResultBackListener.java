// Stand-in for com.netease.insightar.callback.OnResultBackListener (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told how a download of the recognition package goes.
package com.netease.insightar.callback;

public interface OnResultBackListener {
    void getResultError(int code);

    void getResultProgress(int percent);

    void getResultDone();
}
