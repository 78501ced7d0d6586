/* Stand-in for com.taobao.android.dinamicx.expression.expr_v2.DXExprVar (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.expr_v2;
import com.alibaba.fastjson.JSONObject;

public class DXExprVar {
    public boolean isString() { return false; }
    public String getString() { return null; }
    public static DXExprVar ofInt(long a0) { return null; }
    public static DXExprVar ofObject(JSONObject a0) { return null; }
}
