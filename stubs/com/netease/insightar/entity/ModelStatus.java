// Stand-in for com.netease.insightar.entity.ModelStatus (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): one downloadable model of an AR event:
// its event, name and download URL.
package com.netease.insightar.entity;

public class ModelStatus {
    public String eventId;
    public String modelName;
    public String url;
}
