/* Stand-in for com.taobao.android.dinamicx.DXRootView (DinamicX SDK, not served to this build): the root view a template renders into; with no renderer it stays an empty FrameLayout. */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRootView extends FrameLayout {
    public DXTemplateItem dxTemplateItem;
    public JSONObject data;
    /** The root widget node of the expanded template shown here; none without a renderer. */
    public com.taobao.android.dinamicx.widget.DXWidgetNode expandWidgetNode;

    public DXRootView(Context context) { super(context); }

    public DXTemplateItem getDxTemplateItem() { return dxTemplateItem; }

    public JSONObject getData() { return data; }

    public com.taobao.android.dinamicx.widget.DXWidgetNode getExpandWidgetNode() { return expandWidgetNode; }
}
