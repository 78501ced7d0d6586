/*
 * Template expression function that ignores its arguments and context and returns the current
 * system time in milliseconds as a Long.
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserCurrentTimeMillis extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        return System.currentTimeMillis();
    }
}
