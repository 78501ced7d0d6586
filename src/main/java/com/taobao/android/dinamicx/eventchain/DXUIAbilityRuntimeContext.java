/*
 * Ability runtime context type adding nothing to AKUIAbilityRuntimeContext beyond its own name.
 */
package com.taobao.android.dinamicx.eventchain;

import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;

public class DXUIAbilityRuntimeContext extends AKUIAbilityRuntimeContext {

    public DXUIAbilityRuntimeContext() {
        super();
    }


}
