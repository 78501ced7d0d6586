/*
 * Returns the listData of the current widget node when that node is a DXLayout; for any other node
 * type, or no node, the result is null, and arguments are ignored.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXListDataDataParser extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        DXWidgetNode child = context.getWidgetNode();
        if(child instanceof DXLayout){
            return ((DXLayout)child).listData;
        }
        return null;
    }
}
