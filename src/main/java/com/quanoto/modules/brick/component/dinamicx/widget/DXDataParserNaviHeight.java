/*
 * Template expression function that ignores its arguments and context and always returns the fixed
 * string "54np".
 */
package com.quanoto.modules.brick.component.dinamicx.widget;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 模板解析标题栏高度
 */
public class DXDataParserNaviHeight extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        return "54np";
    }
}
