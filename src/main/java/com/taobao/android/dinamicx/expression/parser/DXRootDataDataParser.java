/*
 * Returns the data bound to the root view's expanded widget node, the top of the layout, so any
 * nested node can reach it; every link in that chain is null-checked, and a missing one yields
 * null.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 *     返回布局最顶层的data
 */
public class DXRootDataDataParser extends DXExpressionParser {

    @Override
    public Object getData(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext == null
                || dxRuntimeContext.getRootView() == null
                || dxRuntimeContext.getRootView().getExpandWidgetNode() == null
                || dxRuntimeContext.getRootView().getExpandWidgetNode().dXRuntimeContext == null) {
            return null;
        }
        return dxRuntimeContext.getRootView().getExpandWidgetNode().dXRuntimeContext.getData();

    }
}
