/* Stand-in for com.alipay.share.sdk.openapi.APAPIFactory (Alipay share SDK, not served to this build): the Alipay app is not installed: the API it makes handles no intent (no share result is faked). */
package com.alipay.share.sdk.openapi;

import android.content.Context;

public class APAPIFactory {
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> false;
    }
}
