/* Stand-in for com.taobao.android.dinamicx.expression.DXExprNode (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXExprNode {
    public Object evaluate(Object a0, DXRuntimeContext a1) { return null; }
}
