/* Stand-in for com.alipay.share.sdk.openapi.IAPApi (Alipay SDK, not served to this build): only what this tree calls. */
package com.alipay.share.sdk.openapi;
import android.content.Intent;

public interface IAPApi {
    default void handleIntent(Intent a0, Object a1) { }
}
