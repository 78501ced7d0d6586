// Stand-in for com.netease.insightar.callback.OnGetSpecificModelCallback (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): a listener that the app hands to the SDK's resource queries; with no resource server here the queries never answer.
package com.netease.insightar.callback;

public interface OnGetSpecificModelCallback {
}
