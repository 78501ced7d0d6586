/* Stand-in for com.taobao.weex.common.WXResponse (Weex SDK, not served to this build): the response handed back to the engine. */
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public String errorCode;
    public String errorMsg;
    public byte[] originalData;
}
