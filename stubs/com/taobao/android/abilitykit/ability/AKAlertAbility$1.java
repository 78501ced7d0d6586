/* Stand-in for com.taobao.android.abilitykit.ability.AKAlertAbility$1 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability;

public class AKAlertAbility$1 {
    public void onResult(boolean a0) { }
}
