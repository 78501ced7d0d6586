/*
 * Weex list component with a fixed vertical orientation. After the base class sets up its
 * BounceRecyclerView host, the host is made focusable, including in touch mode.
 */
package com.quanoto.modules.weex.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.Constants;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.list.WXListComponent;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;

public class WeexVerticalListComponent extends WXListComponent {
    public WeexVerticalListComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy,
                                     BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    public int getOrientation() {
        return Constants.Orientation.VERTICAL;
    }

    @Override
    public void onHostViewInitialized(BounceRecyclerView host) {
        super.onHostViewInitialized(host);
        // Runs after super so the focus flags apply to the host view the base class has already
        // initialised.
        getHostView().setFocusable(true);
        getHostView().setFocusableInTouchMode(true);
    }
}
