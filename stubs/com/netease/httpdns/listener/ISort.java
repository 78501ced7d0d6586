// Stand-in for com.netease.httpdns.listener.ISort (NetEase HTTP DNS SDK; the maker's package, never fetched): orders the addresses found for a host, best first.
package com.netease.httpdns.listener;

import java.util.List;

public interface ISort {
    List<String> sort(List<String> ipList);
}
