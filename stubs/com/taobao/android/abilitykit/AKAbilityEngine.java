/* Stand-in for com.taobao.android.abilitykit.AKAbilityEngine (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit;

public class AKAbilityEngine {
    public AbilityCenterType abilityCenter;
    public static class AbilityCenterType {
        public Object abilityKits;
    }
}
