/*
 * Returns the subData of the given runtime context. With a single string argument, it instead
 * returns the value found by walking that path through nested JSONObject and JSONArray values.
 */
package com.taobao.android.dinamicx.expression.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.log.DXLog;

import java.util.StringTokenizer;

/**
 *
 *     返回dxRuntimeContext.subData
 *
 */
public class DXSubDataParser extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        // The context must be non-null. A null subData is returned as is when there are no
        // arguments, and it stays null through any path walk.
        Object data = dxRuntimeContext.subData;
        if (args == null || args.length == 0) {
            return data;
        }
        if (args.length > 1) {
            return null;
        }
        Object key = args[0];
        if (!(key instanceof String)) {
            return null;
        }
        String keyStr = (String) key;
        // Tokens split on space, dot and brackets, so "list[1].id" reads key list, then element 1,
        // then key id. A non-numeric index, or a value that is neither an object nor an array,
        // makes the result null.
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
}
