/*
 * Declares no members; it types the vertical gesture's animation dependency.
 */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

public interface IAKPopRenderContainerGestureAnimation {
}
