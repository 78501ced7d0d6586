/* Stand-in for com.taobao.weex.ui.component.WXScroller (Weex SDK, not served to this build): the scroller container. */
package com.taobao.weex.ui.component;

import android.view.ViewGroup;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXScroller extends WXVContainer<ViewGroup> implements Scrollable {
    public WXScroller(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) { super(instance, parent, data); }
}
