/* Stand-in for com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.parser;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXAbsDinamicDataParser implements IDXDataParser {
    public Object evalWithArgs(Object[] a0, DXRuntimeContext a1) { return null; }
}
