/* Stand-in for com.taobao.android.dinamicx.expression.parser.DXExpressionParser (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.parser;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXExpressionParser {
    public Object getData(DXRuntimeContext a0) { return null; }
}
