// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): its error codes. CUSTOM_CODE are the SDK's own codes; the sets are the server codes that redirect the user or
// that are shown in an alert (none are known here).
package com.netease.epay.sdk.base.util;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ErrorCode {
    public static final Set<String> REDIRECT_ERROR_SET = Collections.emptySet();
    public static final List<String> alertErrorList = Collections.emptyList();

    public enum CUSTOM_CODE {
        USER_ABORT("FC0000", "user aborted"),
        SERVER_ERROR("FC0001", "server error");

        private final String code, msg;

        CUSTOM_CODE(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() { return code; }
        public String getMsg() { return msg; }
    }
}
