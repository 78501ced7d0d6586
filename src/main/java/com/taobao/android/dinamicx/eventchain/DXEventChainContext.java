/*
 * Carries what one event chain run needs: a weak reference to the triggering view, the ability
 * runtime context, the owning manager and the expression source data. getDxRuntimeContext reaches
 * the DXRuntimeContext through the view's widget-node tag and that node's reference node. On first
 * access it also links this context's expression source into the runtime context.
 * getEventChainList builds on it to fetch the root widget node's chains. Because of the weak
 * references, a recycled view or manager makes these lookups return null rather than keep objects
 * alive.
 */
package com.taobao.android.dinamicx.eventchain;

import android.view.View;

import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;

public class DXEventChainContext {
    /**
     * 当前view，也是对应的view，主要用于获取DXRuntimeContext
     */
    public WeakReference<View>                        viewWeakReference;
    public boolean                                    isCancel                    = false;
    public WeakReference<AKAbilityRuntimeContext>     abilityRuntimeContext;
    public WeakReference<DXEventChainManager>         dxEventChainManager;

    public DXEventChainExpressionSourceContext expressionSourceContext;

    public DXRuntimeContext getDxRuntimeContext() {
        if (viewWeakReference != null && viewWeakReference.get() != null) {
            Object tag = viewWeakReference.get().getTag(DXWidgetNode.TAG_WIDGET_NODE);
            if (tag == null) {
                return null;
            }
            DXWidgetNode widgetNode = (DXWidgetNode) tag;
            widgetNode = widgetNode.getReferenceNode();
            if (widgetNode == null) {
                return null;
            }
            DXRuntimeContext dxRuntimeContext = widgetNode.dXRuntimeContext;
            if (dxRuntimeContext == null) {
                return null;
            }
            // Only the first context to reach this runtime context attaches its source; later
            // contexts never replace it.
            if (dxRuntimeContext.eventChainExpressionSourceContext == null) {
                //只设置一次
                dxRuntimeContext.eventChainExpressionSourceContext = this.expressionSourceContext;
            }

            return dxRuntimeContext;
        }
        return null;
    }

    public DXEventChains getEventChainList() {
        DXRuntimeContext dxRuntimeContext = getDxRuntimeContext();
        // Any missing link (runtime context, widget node or root) yields null, so callers must
        // handle a run with no chains.
        if (dxRuntimeContext != null && dxRuntimeContext.getWidgetNode() != null && dxRuntimeContext.getWidgetNode().queryRootWidgetNode() != null) {
            return dxRuntimeContext.getWidgetNode().queryRootWidgetNode().dxEventChains;
        }
        return null;
    }

}
