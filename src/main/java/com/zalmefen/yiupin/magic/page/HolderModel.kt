/*
 * Pairs a view holder class with the layout resource it inflates, so MagicBaseAdapter can look
 * rows up by view type.
 */
package com.zalmefen.yiupin.magic.page

import androidx.annotation.LayoutRes

class HolderModel(var holderClass: Class<out Any>, @LayoutRes var layoutId: Int) {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is HolderModel -> false
        holderClass != other.holderClass -> false
        layoutId != other.layoutId -> false
        else -> true
    }

    /**
     * Matches equals by hashing both fields, e.g. layoutId 5 adds 5 to the class hash times 31.
     */
    override fun hashCode(): Int = holderClass.hashCode() * 31 + layoutId

    override fun toString(): String {
        return "HolderModel(clazz=$holderClass, layoutId=$layoutId)"
    }


}
