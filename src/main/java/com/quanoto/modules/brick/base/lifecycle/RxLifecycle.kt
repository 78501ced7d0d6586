/*
 * Compares two values with Kotlin's null-safe equality, so two nulls match.
 */
package com.quanoto.modules.brick.base.lifecycle

class RxLifecycle {

    companion object {
        fun isSameEvent(a: Any?, b: Any?): Boolean {
            return b == a
        }
    }
}
