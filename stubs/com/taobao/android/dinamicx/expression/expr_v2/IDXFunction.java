/* Stand-in for com.taobao.android.dinamicx.expression.expr_v2.IDXFunction (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.expr_v2;
import com.taobao.android.dinamicx.DXRuntimeContext;

public interface IDXFunction {
    DXExprVar call(DXRuntimeContext a0, DXExprVar a1, int a2, DXExprVar[] a3);
    String getDxFunctionName();
}
