// Stand-in for com.netease.insightar.entity.ProductMaterial (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): one resource file of an AR product: its type and URL (read from the server's JSON by Gson).
package com.netease.insightar.entity;

public class ProductMaterial {
    private String type;
    private String url;

    public String getType() { return type; }

    public String getUrl() { return url; }
}
