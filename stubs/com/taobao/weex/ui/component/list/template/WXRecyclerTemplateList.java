/* Stand-in for com.taobao.weex.ui.component.list.template.WXRecyclerTemplateList (Weex SDK, not served to this build): the template list container. */
package com.taobao.weex.ui.component.list.template;

import android.view.ViewGroup;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.Scrollable;
import com.taobao.weex.ui.component.WXVContainer;

public class WXRecyclerTemplateList extends WXVContainer<ViewGroup> implements Scrollable {
    public WXRecyclerTemplateList(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) { super(instance, parent, data); }
}
