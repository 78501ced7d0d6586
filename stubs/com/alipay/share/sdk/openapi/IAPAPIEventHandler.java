/* Stand-in for com.alipay.share.sdk.openapi.IAPAPIEventHandler (Alipay SDK, not served to this build): only what this tree calls. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq a0);
    void onResp(BaseResp a0);
}
