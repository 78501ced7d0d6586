/* Stand-in for com.alipay.share.sdk.openapi.BaseResp (Alipay share SDK, not served to this build): Alipay's answer to a share; errCode 0 is success. */
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String errStr;
}
