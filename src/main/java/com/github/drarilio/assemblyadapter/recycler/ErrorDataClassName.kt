/*
 * Returns a class's qualified name, or an empty string for local or anonymous classes.
 */
package com.github.drarilio.assemblyadapter.recycler

import kotlin.reflect.KClass

internal object ErrorDataClassName : (KClass<*>) -> CharSequence {
    override fun invoke(type: KClass<*>): CharSequence {
        val name = type.qualifiedName
        return name ?: ""
    }
}
