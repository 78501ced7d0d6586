/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil$4 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public class AKRoundCornerLayoutUtil$4 {
    public AKRoundCornerLayoutUtil$4(AKRoundCornerLayoutUtil a0, int a1) { }
}
