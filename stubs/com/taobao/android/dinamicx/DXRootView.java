/* Stand-in for com.taobao.android.dinamicx.DXRootView (DinamicX SDK, not served to this build): the root view a template renders into; with no renderer it stays an empty FrameLayout. */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRootView extends FrameLayout {
    public DXTemplateItem dxTemplateItem;
    public JSONObject data;

    public DXRootView(Context context) { super(context); }

    public DXTemplateItem getDxTemplateItem() { return dxTemplateItem; }

    public JSONObject getData() { return data; }
}
