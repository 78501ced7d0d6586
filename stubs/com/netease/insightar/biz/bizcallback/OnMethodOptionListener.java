// Stand-in for com.netease.insightar.biz.bizcallback.OnMethodOptionListener (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told how the app-key check ended: passed
// (onMethodOption), refused (onMethodErrorOption) or refused for a bad request time (onRequestTimestampError).
package com.netease.insightar.biz.bizcallback;

public interface OnMethodOptionListener {
    void onMethodOption();

    void onMethodErrorOption();

    void onRequestTimestampError();
}
