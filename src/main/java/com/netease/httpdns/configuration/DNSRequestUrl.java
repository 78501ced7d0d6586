/*
 * Default scheduling server hosts and the HTTP and HTTPS port strings that DNSConfig joins into
 * host:port request addresses.
 */
package com.netease.httpdns.configuration;

public interface DNSRequestUrl {
    /**
     * http端口号
     */
    String PORT_80 = "80";
    /**
     * https端口号
     */
    String PORT_443 = "443";

    /**
     * 调度服务器的默认请求地址
     */
    String[] REQUEST_URL = new String[]{
            "203.0.113.10"
            , "203.0.113.9"
            };
}
