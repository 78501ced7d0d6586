/* Stand-in for com.taobao.android.abilitykit.AKUIAbilityRuntimeContext (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;

public class AKUIAbilityRuntimeContext {
}
