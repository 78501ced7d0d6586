// Stand-in for com.netease.httpdns.listener.RequestStatusListener (NetEase HTTP DNS SDK; the maker's package, never fetched): told how each request to the
// DNS server went.
package com.netease.httpdns.listener;

import java.util.List;
import java.util.Map;

public interface RequestStatusListener {
    void requestFailed(String url, int code, String message);

    void requestSuccess(String url, String domains, int code, String content, Map<String, List<String>> ips);
}
