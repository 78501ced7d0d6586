/*
 * Keeps a shared registry of pop animations. A static initializer fills the list with one instance
 * of each of the five animation classes when the class first loads. Any code can then read the
 * list by index without creating an instance of the class.
 */
package com.taobao.android.abilitykit.ability.pop.model;

import androidx.annotation.NonNull;

import com.taobao.android.abilitykit.ability.pop.animation.impl.AKPopBottomInOutAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.impl.AKPopFadeInOutAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.impl.AKPopLeftInOutAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.impl.AKPopRightInOutAnimation;
import com.taobao.android.abilitykit.ability.pop.animation.impl.AKPopTopInOutAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has only static state, so the list is shared by the whole process and is filled once,
 * not once per object.
 */
public class AKPopConfig {
    /**
     * 可用的 Pop 动画。
     */
    @NonNull
    public static final List<Object> mPopAnimations = new ArrayList<>();

    static {
        // The order of these adds fixes each index: bottom 0, fade 1, top 2, left 3, right 4.
        // Reordering them changes what any index lookup returns.
        mPopAnimations.add(new AKPopBottomInOutAnimation());
        mPopAnimations.add(new AKPopFadeInOutAnimation());
        mPopAnimations.add(new AKPopTopInOutAnimation());
        mPopAnimations.add(new AKPopLeftInOutAnimation());
        mPopAnimations.add(new AKPopRightInOutAnimation());
    }
}
