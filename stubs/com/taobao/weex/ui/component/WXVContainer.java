/* Stand-in for com.taobao.weex.ui.component.WXVContainer (Weex SDK, not served to this build): a component that holds child components. */
package com.taobao.weex.ui.component;

import android.view.ViewGroup;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) { super(instance, parent, data); }

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) { super(instance, parent, isLazy, data); }
}
