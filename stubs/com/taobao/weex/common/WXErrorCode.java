/* Stand-in for com.taobao.weex.common.WXErrorCode (Weex SDK, not served to this build): the error codes the app compares against. */
package com.taobao.weex.common;

/**
 * Holds only the codes the app compares against; the real enum defines many more.
 */
public enum WXErrorCode {
    WX_SUCCESS("0", "success"),
    WX_ERR_LOAD_SO("-2001", "load so failed"),
    WX_ERR_BAD_SO("-2002", "bad so"),
    WX_ERR_COPY_FROM_APK("-2003", "copy from apk failed"),
    WX_ERR_LOAD_JSLIB("-2004", "load js framework failed"),
    WX_ERR_JS_EXECUTE("-2013", "js execute failed"),
    WX_RENDER_ERR_JS_CREATE_INSTANCE("-9600", "create instance failed"),
    WX_RENDER_ERR_JS_CREATE_INSTANCE_CONTEXT("-9601", "create instance context failed"),
    WX_DEGRAD_ERR_INSTANCE_CREATE_FAILED("-1001", "instance create failed: no Weex engine in this build");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
