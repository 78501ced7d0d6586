/*
 * Returns the lastData held by the context's event-chain source context, or null when no such
 * source context is set; the context itself must be non-null.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 *     事件链各环节共享 lastData 功能
 */
public class DXLastdataParser extends DXExpressionParser {

    @Override
    public Object getData(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext.eventChainExpressionSourceContext == null) {
            return null;
        }
        return dxRuntimeContext.eventChainExpressionSourceContext.lastData;
    }
}
