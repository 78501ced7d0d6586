// Stand-in for com.netease.httpdns.listener.SingleHttpDnsListener (NetEase HTTP DNS SDK; the maker's package, never fetched): told the result of an
// asynchronous look-up of one host: its first address or all of them.
package com.netease.httpdns.listener;

import java.util.List;

public interface SingleHttpDnsListener {
    void onIpParsed(String ip);

    void onIpsParsed(List<String> ips);
}
