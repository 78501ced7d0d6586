/* Stand-in for com.taobao.android.abilitykit.AKAbilityEngine (Alibaba-family SDK, not served to this build): the ability engine of the
 * event chains: its centre keeps the ability builders by type. No ability is registered here, so a chain finds none for its type. */
package com.taobao.android.abilitykit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AKAbilityEngine {
    public AbilityCenterType abilityCenter = new AbilityCenterType();

    /** Builds the ability of one type. */
    public interface AbilityBuilder {
        com.taobao.android.dinamicx.eventchain.DXAtomicEventNode.AbilityType build(Object context);
    }

    public static class AbilityCenterType {
        public Map<String, AbilityBuilder> abilityKits = new ConcurrentHashMap<>();
    }
}
