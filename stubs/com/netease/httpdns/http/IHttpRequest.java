// Stand-in for com.netease.httpdns.http.IHttpRequest (NetEase HTTP DNS SDK; the maker's package, never fetched): the app's own HTTP client, when it gives
// one, does the SDK's GET requests.
package com.netease.httpdns.http;

import com.netease.httpdns.module.NAHttpEntity;

import java.util.Map;

public interface IHttpRequest {
    NAHttpEntity doHttpWithGet(String url, Map<String, String> header);
}
