// Stand-in for com.netease.insightar.callback.OnAllCacheClearedListener (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): told that the local resources were cleared.
package com.netease.insightar.callback;

public interface OnAllCacheClearedListener {
    void onCacheCleared();
}
