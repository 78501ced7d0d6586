/* Stand-in for com.alipay.share.sdk.openapi.IAPApi (Alipay share SDK, not served to this build): the link to the Alipay app. */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
