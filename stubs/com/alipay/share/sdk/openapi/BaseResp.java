/* Stand-in for com.alipay.share.sdk.openapi.BaseResp (Alipay SDK, not served to this build): only what this tree calls. */
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public Object errCode;
}
