/*
 * Weex list component that lays its items out side by side by reporting orientation 0; everything
 * else, host view setup included, is inherited unchanged.
 */
package com.quanoto.modules.weex.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.list.WXListComponent;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;

/**
 * 横滑listcomponent
 */

public class WeexHorizontalListComponent extends WXListComponent {
    public WeexHorizontalListComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    public int getOrientation() {
        // 0 is the horizontal orientation value and 1 the vertical one.
        return 0;
    }

    @Override
    public void onHostViewInitialized(BounceRecyclerView host) {
        super.onHostViewInitialized(host);
    }
}
