/* Stand-in for com.taobao.weex.ui.view.WXRefreshLayout (Weex SDK, not served to this build): the refresh header host. */
package com.taobao.weex.ui.view;

import android.content.Context;

public class WXRefreshLayout extends WXFrameLayout {
    public WXRefreshLayout(Context context) { super(context); }
}
