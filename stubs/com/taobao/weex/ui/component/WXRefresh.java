/* Stand-in for com.taobao.weex.ui.component.WXRefresh (Weex SDK, not served to this build): the pull-to-refresh header component. */
package com.taobao.weex.ui.component;

import android.content.Context;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.ui.view.WXRefreshLayout;

/**
 * onRefresh and onPullingDown do nothing here, where the real component fires refresh and
 * pullingdown events.
 */
public class WXRefresh extends WXVContainer<WXFrameLayout> {
    public WXRefresh(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) { super(instance, parent, isLazy, data); }

    @Override
    protected WXFrameLayout initComponentHostView(Context context) { return new WXRefreshLayout(context); }

    public void onRefresh() { }

    public void onPullingDown(float dy, int pullingDistance, float viewHeight) { }

    public boolean canRecycled() { return true; }

    public int getLayoutTopOffsetForSibling() { return 0; }

    public void setDisplay(String display) { }
}
