/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil$2 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public class AKRoundCornerLayoutUtil$2 {
    public AKRoundCornerLayoutUtil$2(AKRoundCornerLayoutUtil a0, int a1) { }
}
