// Stand-in for com.netease.httpdns.module.NAHttpEntity (NetEase HTTP DNS SDK; the maker's package, never fetched): one HTTP answer: the URL asked, the body
// and the status code, and when it was received (0 until set).
package com.netease.httpdns.module;

public class NAHttpEntity {
    private final String url;
    private final String response;
    private final int responseCode;
    private long requestTime;

    public NAHttpEntity(String url, String response, int responseCode) {
        this.url = url;
        this.response = response;
        this.responseCode = responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
