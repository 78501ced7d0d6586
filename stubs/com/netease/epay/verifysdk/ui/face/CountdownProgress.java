// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): a countdown shown while a face action is awaited.
package com.netease.epay.verifysdk.ui.face;

public interface CountdownProgress {
    void show();

    void hide();

    int getMaxTime();

    void setProgress(float progress);
}
