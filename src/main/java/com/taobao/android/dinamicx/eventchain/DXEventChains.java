/*
 * Holds a root widget's event chains by name and compiled code expressions keyed by their full
 * expression text.
 */
package com.taobao.android.dinamicx.eventchain;

import com.taobao.android.dinamicx.expression.DXExprNode;

import java.util.HashMap;
import java.util.Map;

public class DXEventChains {
    public Map<String, DXEventChain>  dxEventChainMap = new HashMap<String, DXEventChain>();
    public Map<String, DXExprNode>    codeMap         = new HashMap<>();

    public DXEventChains() {
    }
}
