/* Stand-in for com.alipay.share.sdk.openapi.APAPIFactory (Alipay SDK, not served to this build): only what this tree calls. */
package com.alipay.share.sdk.openapi;

public class APAPIFactory {
}
