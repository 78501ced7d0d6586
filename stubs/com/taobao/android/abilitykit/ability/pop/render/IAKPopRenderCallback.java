/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.IAKPopRenderCallback (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render;
import com.taobao.android.abilitykit.AKAbilityError;

public interface IAKPopRenderCallback {
    default void onRenderFailed(AKAbilityError a0) { }
}
