// Stand-in for com.netease.insightar.entity.response.ProductsResponse (NetEase's InsightAR SDK (the maker's, never fetched; its AR engine is native and its resources come from NetEase's servers, neither of which is here)): the server's reply to a products request (read by
// Gson): its status (respbase; "000000" is success) and the products (respparam). RespBase is the status part of every reply.
package com.netease.insightar.entity.response;

public class ProductsResponse {
    /** The status of a reply: its code and description. */
    public static class RespBase {
        private String code;
        private String desc;

        public String getCode() { return code; }

        public String getDesc() { return desc; }
    }

    private RespBase respbase;
    private ProductsRespParam respparam;

    public RespBase getRespbase() { return respbase; }

    public ProductsRespParam getRespparam() { return respparam; }
}
