/*
 * Implements the gesture animation interface without adding any members of its own.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public class AKPopRenderContainerGestureAnimation implements IAKPopRenderContainerGestureAnimation {
}
