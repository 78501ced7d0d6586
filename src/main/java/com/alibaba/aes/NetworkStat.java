/*
 * Data holder for one network request's outcome. The constructor fills url, success, status,
 * duration and type, and leaves the other fields null for callers to set. MtopStat stores its API
 * name in url and fixes the type to "mtop".
 */
package com.alibaba.aes;

/**
 * 网络请求数据收集
 *
 */

public class NetworkStat {
    public String url;
    public boolean success;
    public String status;
    public String code;
    public String msg;
    public String duration;
    public String traceId;
    public String rType;
    public String body;
    public String headers;
    public String method;
    public String params;

    public NetworkStat(String url, boolean success, String status, String duration, String rType) {
        this.url = url;
        this.success = success;
        this.status = status;
        this.duration = duration;
        this.rType = rType;
    }

    public static class MtopStat extends NetworkStat {
        public MtopStat(String apiName, boolean success, String status, String duration) {
            super(apiName, success, status, duration, "mtop");
        }
    }
}
