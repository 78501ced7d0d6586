/* Stand-in for com.taobao.android.abilitykit.AKAbilityRuntimeContext (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;

public class AKAbilityRuntimeContext {
}
