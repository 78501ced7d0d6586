/* Stand-in for com.taobao.weex.common.WXModule (Weex SDK, not served to this build): base of the app's JS-callable modules. */
package com.taobao.weex.common;

import android.content.Intent;
import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onActivityDestroy() { }
}
