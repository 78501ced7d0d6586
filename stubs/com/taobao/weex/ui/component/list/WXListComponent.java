/* Stand-in for com.taobao.weex.ui.component.list.WXListComponent (Weex SDK, not served to this build): the list component; its host is a BounceRecyclerView. */
package com.taobao.weex.ui.component.list;

import android.content.Context;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.Scrollable;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;

/**
 * getOrientation is fixed at vertical, while the real list reads its scroll direction attribute.
 */
public class WXListComponent extends WXVContainer<BounceRecyclerView> implements Scrollable {
    public WXListComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) { super(instance, parent, isLazy, data); }

    public int getOrientation() { return 1; }

    @Override
    protected BounceRecyclerView initComponentHostView(Context context) { return new BounceRecyclerView(context, getOrientation()); }

    @Override
    protected void onHostViewInitialized(BounceRecyclerView host) { }
}
