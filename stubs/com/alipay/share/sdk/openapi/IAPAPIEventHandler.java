/* Stand-in for com.alipay.share.sdk.openapi.IAPAPIEventHandler (Alipay share SDK, not served to this build): receives Alipay's requests and answers. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
