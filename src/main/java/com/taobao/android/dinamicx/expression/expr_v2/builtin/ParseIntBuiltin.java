/*
 * Implements the expression function parseInt. It checks that the argument array is present, that
 * its length matches argc, and that it starts with a string. It then parses that string as a long
 * and wraps it as an integer expression value.
 */
package com.taobao.android.dinamicx.expression.expr_v2.builtin;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.expr_v2.DXExprFunctionError;
import com.taobao.android.dinamicx.expression.expr_v2.DXExprVar;
import com.taobao.android.dinamicx.expression.expr_v2.IDXFunction;

/**
 * 类型转换 parseInt. 转为long型
 */
public class ParseIntBuiltin implements IDXFunction {
    @Override
    public DXExprVar call(DXRuntimeContext context, DXExprVar node, int argc, DXExprVar[] argv)
            throws DXExprFunctionError {
        if (argc == 0) {
            throw new DXExprFunctionError("argc == 0");
        }

        if (argv == null || argv.length != argc) {
            throw new DXExprFunctionError("args == null || args.length != argc");
        }

        DXExprVar exprVar = argv[0];
        if (exprVar == null || !exprVar.isString()) {
            throw new DXExprFunctionError("args[0] not string");
        }

        // Only argv[0] is read, and extra arguments are ignored. A string that Long.parseLong
        // rejects, such as "1.5" or "abc", throws NumberFormatException, which this method does
        // not catch.
        return DXExprVar.ofInt(Long.parseLong(exprVar.getString()));
    }

    @Override
    public String getDxFunctionName() {
        return "parseInt";
    }
}
