/*
 * Returns the context's subdataIndex, or -1 when there is no context; arguments are ignored.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * 返回subdataIndex
 */
public class DXSubdataIndexDataParser extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        if (context == null) {
            return -1;
        }
        return context.subdataIndex;
    }
}
