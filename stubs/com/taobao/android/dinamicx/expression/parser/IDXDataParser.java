/* Stand-in for com.taobao.android.dinamicx.expression.parser.IDXDataParser (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.expression.parser;

public interface IDXDataParser {
}
