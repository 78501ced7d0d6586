/*
 * Holds the callback type for pop animations; it declares no methods.
 */
package com.taobao.android.abilitykit.ability.pop.animation;

public interface IAKPopAnimationCallback {
}
