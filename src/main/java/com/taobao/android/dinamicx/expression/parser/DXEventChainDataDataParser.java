/*
 * Supplies the event-chain data of the current runtime context to expressions, returning null when
 * either the context or its event-chain source context is absent.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXEventChainDataDataParser extends DXExpressionParser {

    @Override
    public Object getData(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext != null && dxRuntimeContext.eventChainExpressionSourceContext!= null){
            return dxRuntimeContext.eventChainExpressionSourceContext.eventChainData;
        }
        return null;
    }
}
