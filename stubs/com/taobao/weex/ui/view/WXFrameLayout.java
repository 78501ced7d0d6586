/* Stand-in for com.taobao.weex.ui.view.WXFrameLayout (Weex SDK, not served to this build): a FrameLayout host. */
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WXFrameLayout extends FrameLayout {
    public WXFrameLayout(Context context) { super(context); }
}
