/*
 * Finds the subData of the nearest ancestor widget that owns one, then optionally walks a path
 * inside it. getParentData climbs the widget tree recursively through each parent's own runtime
 * context. evalWithArgs takes that result and, given a single string key, steps through nested
 * JSONObject and JSONArray values token by token.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.log.DXLog;
import com.taobao.android.dinamicx.widget.DXLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.StringTokenizer;

/**
 *
 *     返回父节点的subData数据，如果没有，则继续向上无限获取，如果结尾没有，则返回null
 *
 */
public class DXParentSubDataParser extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // A null here ends the call before the arguments are examined; it comes from a missing
        // context or node, or from reaching an ancestor with no parent before finding one that has
        // subData.
        Object data = getParentData(dxRuntimeContext);
        if (data == null) {
            return null;
        }
        if (args == null || args.length == 0) {
            return data;
        }
        // More than one argument, or a key that is not a string, gives null rather than an error.
        if (args.length > 1) {
            return null;
        }
        Object key = args[0];
        if (!(key instanceof String)) {
            return null;
        }
        String keyStr = (String) key;
        // Space, dot and square brackets all split the path, so "items[0].name" yields items, 0,
        // name. A JSONObject is indexed by key and a JSONArray by the parsed integer; any other
        // value, or a non-numeric array index, makes the result null for the rest of the walk.
        StringTokenizer stringTokenizer = new StringTokenizer(keyStr, " .[]", false);
        String item;
        while (stringTokenizer.hasMoreTokens()) {
            item = stringTokenizer.nextToken();
            if (!(data == null || item == null)) {
                if (data instanceof JSONObject) {
                    data = ((JSONObject) data).get(item);
                } else if (data instanceof JSONArray) {
                    JSONArray listData = ((JSONArray) data);
                    try {
                        data = listData.get(Integer.parseInt(item));
                    } catch (Exception ignored) {
                        data = null;
                        DXLog.print("DXExpressionParser list index is not number");
                    }
                } else {
                    data = null;
                }
            } else {
                data = null;
            }
        }
        return data;
    }

    public final Object getParentData(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext == null) {
            return null;
        }
        DXWidgetNode nowWidgetNode = dxRuntimeContext.getWidgetNode();
        if (nowWidgetNode == null) {
            return null;
        }
        DXWidgetNode parentWidgetNode = (DXLayout) nowWidgetNode.parentWidget;
        if (parentWidgetNode == null) {
            return null;
        }
        // flag bit 2: the parent has its own subData
        if ((parentWidgetNode.propertyInitFlag & 2) != 0) {
            return parentWidgetNode.dXRuntimeContext.subData;
        }
        // Otherwise the search repeats from the parent's context, continuing upward until a
        // flagged ancestor or the top of the tree.
        return getParentData(parentWidgetNode.dXRuntimeContext);
    }
}
