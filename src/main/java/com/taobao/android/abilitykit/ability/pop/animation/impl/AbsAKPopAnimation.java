/*
 * Generic base for pop animations, typed by its separate enter and exit Animator kinds.
 */
package com.taobao.android.abilitykit.ability.pop.animation.impl;

import android.animation.Animator;

public abstract class AbsAKPopAnimation<InAnimation extends Animator, OutAnimation extends Animator> {
}
