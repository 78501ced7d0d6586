/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil$3 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public class AKRoundCornerLayoutUtil$3 {
    public AKRoundCornerLayoutUtil$3(AKRoundCornerLayoutUtil a0, int a1) { }
}
