/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil$5 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public class AKRoundCornerLayoutUtil$5 {
    public AKRoundCornerLayoutUtil$5(AKRoundCornerLayoutUtil a0, int a1) { }
}
