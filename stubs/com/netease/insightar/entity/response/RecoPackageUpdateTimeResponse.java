// Stand-in for com.netease.insightar.entity.response.RecoPackageUpdateTimeResponse (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the server's reply about when the recognition package last changed (t).
package com.netease.insightar.entity.response;

public class RecoPackageUpdateTimeResponse {
    public static class Param {
        private long t;

        public long getT() { return t; }
    }

    private ProductsResponse.RespBase respbase;
    private Param respparam;

    public ProductsResponse.RespBase getRespbase() { return respbase; }

    public Param getRespparam() { return respparam; }
}
