/* Stand-in for com.taobao.android.dinamicx.expression.expr_v2.DXExprFunctionError (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.expr_v2;

public class DXExprFunctionError extends RuntimeException {
    public DXExprFunctionError(String a0) { super(a0); }
}
