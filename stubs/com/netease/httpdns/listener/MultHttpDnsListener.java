// Stand-in for com.netease.httpdns.listener.MultHttpDnsListener (NetEase HTTP DNS SDK; the maker's package, never fetched): told the
// result of an asynchronous look-up of several hosts: a list of com.netease.httpdns.module.DomainInfo (typed loosely here, since
// stubs/ must compile without the tree's copy of that class).
package com.netease.httpdns.listener;

import java.util.List;

public interface MultHttpDnsListener {
    void onIpsParsed(List<?> domainInfos);
}
