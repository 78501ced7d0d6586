/* Stand-in for com.taobao.android.dinamicx.DXRuntimeContext (DinamicX SDK, not served to this build): the context of one rendered widget. */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import java.lang.ref.WeakReference;

public class DXRuntimeContext {
    public com.taobao.android.dinamicx.eventchain.DXEventChainExpressionSourceContext eventChainExpressionSourceContext;
    public DXEngineContext engineContext;
    public Object subData;
    public int subdataIndex;
    public String bizType;
    public DXTemplateItem dxTemplateItem;
    public JSONObject data;
    public DXError dxError;
    public WeakReference<DXWidgetNode> widgetNode;
    public WeakReference<DXRootView> rootView;
    public WeakReference<View> nativeView;
    public Context context;


    public DXWidgetNode getWidgetNode() { return widgetNode == null ? null : widgetNode.get(); }

    public DXRootView getRootView() { return rootView == null ? null : rootView.get(); }

    public View getNativeView() { return nativeView == null ? null : nativeView.get(); }

    public Context getContext() { return context; }

    public DXEngineContext getEngineContext() { return engineContext; }

    public String getBizType() { return bizType; }

    public DXTemplateItem getDxTemplateItem() { return dxTemplateItem; }

    public JSONObject getData() { return data; }

    public void setDxError(DXError error) { dxError = error; }

    public DXRuntimeContext cloneWithWidgetNode(DXWidgetNode node) {
        DXRuntimeContext c = new DXRuntimeContext();
        c.eventChainExpressionSourceContext = eventChainExpressionSourceContext;
        c.subData = subData;
        c.subdataIndex = subdataIndex;
        c.bizType = bizType;
        c.dxTemplateItem = dxTemplateItem;
        c.data = data;
        c.rootView = rootView;
        c.context = context;
        c.engineContext = engineContext;
        c.widgetNode = new WeakReference<>(node);
        return c;
    }
}
