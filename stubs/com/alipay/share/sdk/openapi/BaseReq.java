/* Stand-in for com.alipay.share.sdk.openapi.BaseReq (Alipay share SDK, not served to this build): a request from Alipay. */
package com.alipay.share.sdk.openapi;

public class BaseReq {
}
