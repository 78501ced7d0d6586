/* Stand-in for com.taobao.android.dinamicx.widget.DXWidgetNode (DinamicX SDK, not served to this build): a node of a template's widget
   tree, base of the app's own widgets. With no renderer the lifecycle hooks are only called by the app itself. */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import java.util.ArrayList;
import java.util.List;

public class DXWidgetNode {
    /** The view-tag key of the node a view shows (an id of package 0x7e, which aapt gives to nothing here). */
    public static final int TAG_WIDGET_NODE = 0x7e000002;
    /** The event chains of a template, kept on its root node. */
    public com.taobao.android.dinamicx.eventchain.DXEventChains dxEventChains;
    public int autoId;
    public int lastAutoId;
    public String userId;
    public List<DXWidgetNode> children = new ArrayList<>();
    public DXWidgetNode parentWidget;
    public int propertyInitFlag;
    public int measuredWidth;
    public int measuredHeight;
    public DXRuntimeContext dXRuntimeContext;
    private DXWidgetNode sourceWidget;
    private boolean needLayout;

    public DXWidgetNode build(Object context) { return new DXWidgetNode(); }

    public DXRuntimeContext getDXRuntimeContext() { return dXRuntimeContext; }

    public void setDXRuntimeContext(DXRuntimeContext context) { dXRuntimeContext = context; }

    public void bindRuntimeContext(DXRuntimeContext context, boolean bindImmediately) { dXRuntimeContext = context; }

    public DXWidgetNode getSourceWidget() { return sourceWidget; }

    public void setSourceWidget(DXWidgetNode widget) { sourceWidget = widget; }

    public DXWidgetNode getReferenceNode() { return sourceWidget == null ? this : sourceWidget; }

    public int childrenCount;

    public int getChildrenCount() { return Math.max(childrenCount, children.size()); }

    public DXWidgetNode getChildAt(int index) { return index >= 0 && index < children.size() ? children.get(index) : null; }

    public void addChild(DXWidgetNode child, boolean resetParent) {
        children.add(child);
        if (resetParent) child.parentWidget = this;
    }

    public DXWidgetNode queryRootWidgetNode() {
        DXWidgetNode n = this;
        while (n.parentWidget != null) n = n.parentWidget;
        return n;
    }

    public DXWidgetNode shallowClone(DXRuntimeContext context, boolean deep) {
        DXWidgetNode n = build(null);
        n.onClone(this, deep);
        n.dXRuntimeContext = context;
        return n;
    }

    public void onClone(DXWidgetNode widgetNode, boolean deep) {
        autoId = widgetNode.autoId;
        userId = widgetNode.userId;
        sourceWidget = widgetNode.sourceWidget;
    }

    public void setNeedLayout(boolean need) { needLayout = need; }

    public int getDefaultValueForIntAttr(long key) { return 0; }

    public String getDefaultValueForStringAttr(long key) { return null; }

    public View onCreateView(Context context) { return new View(context); }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { }

    public void onRenderView(Context context, View view) { }

    public boolean onEvent(DXEvent event) { return false; }

    public boolean postEvent(DXEvent event) { return onEvent(event); }

    public void onSetIntAttribute(long key, int value) { }

    public void onSetStringAttribute(long key, String value) { }

    /** No dark mode here: the light colour stands. */
    public int tryFetchDarkModeColor(String key, int darkModeKey, int color) { return color; }
}
