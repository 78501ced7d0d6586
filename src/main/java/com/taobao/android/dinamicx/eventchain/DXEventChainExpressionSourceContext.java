/*
 * Shared data for chain expressions: last atomic result, chain data and ability context.
 */
package com.taobao.android.dinamicx.eventchain;

import com.taobao.android.abilitykit.AKAbilityRuntimeContext;

public class DXEventChainExpressionSourceContext {

    public Object lastData;
    public Object eventChainData;
    public AKAbilityRuntimeContext abilityRuntimeContext;
}
