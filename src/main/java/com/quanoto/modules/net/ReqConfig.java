package com.quanoto.modules.net;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 用以记录最近的网络接口请求
 */
public final class ReqConfig {
    /**
     * Each list keeps the latest ten entries, and only while its flag is true. Both flags start
     * false.
     */
    public static ArrayList<ReqModule> reqModules = new ArrayList<>();
    public static ArrayList<ReqModule> callModules = new ArrayList<>();
    public static boolean logReqEnabled = false;
    public static boolean logCallEnabled = false;

    public static synchronized void addCallRecord(Call call, String method) {
        try {
            if (logCallEnabled) {
                // The oldest entry is dropped before the null checks, so a call without a URL
                // still shortens a full list by one.
                if (callModules.size() == 10) {
                    callModules.remove(0);
                }

                if (call != null && call.request() != null && call.request().url() != null) {
                    callModules.add(new ReqModule(call.request().url().toString(), method));
                }
            }
        } catch (Throwable e) {
            // Any Throwable is printed and swallowed, so a failure here never reaches the caller.
            e.printStackTrace();
        }

    }

    public static void addReqRecord(String url, String method) {
        try {
            if (logReqEnabled) {
                // The oldest entry is dropped first. A null url is still recorded.
                if (reqModules.size() == 10) {
                    reqModules.remove(0);
                }

                reqModules.add(new ReqModule(url, method));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class ReqModule implements Serializable {
        private static final long serialVersionUID = -6550657942015190984L;
        private String realUrl;
        private String method;

        public ReqModule(String realUrl, String method) {
            this.realUrl = realUrl;
            this.method = method;
        }

        public String getMethod() {
            return this.method;
        }

        public String getRealUrl() {
            return this.realUrl;
        }
    }
}
