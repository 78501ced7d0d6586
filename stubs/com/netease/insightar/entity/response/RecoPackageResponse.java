// Stand-in for com.netease.insightar.entity.response.RecoPackageResponse (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the server's reply about the recognition package: its status and the package URL.
package com.netease.insightar.entity.response;

public class RecoPackageResponse {
    public static class Param {
        private String url;

        public String getUrl() { return url; }
    }

    private ProductsResponse.RespBase respbase;
    private Param respparam;

    public ProductsResponse.RespBase getRespbase() { return respbase; }

    public Param getRespparam() { return respparam; }
}
