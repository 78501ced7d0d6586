/* Stand-in for org.apache.weex.common.WXModule (Apache Weex SDK, not served to this build): base of JS-callable modules. */
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityDestroy() { }
}
