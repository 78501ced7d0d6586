package com.github.drarilio.assemblyadapter.recycler

import kotlin.reflect.d_2

internal object ErrorDataClassName : (d_2<*>) -> CharSequence {
    override fun invoke(type: d_2<*>): CharSequence {
        val name = type.a()
        // A null name becomes the empty string, so the result is never null.
        return name ?: ""
    }
}
