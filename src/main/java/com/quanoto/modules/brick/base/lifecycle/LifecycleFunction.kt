/*
 * Holds two RxJava callbacks for lifecycle streams. One turns an OutsideLifecycleException into
 * true and rethrows any other error. The other passes a Boolean through unchanged.
 */
package com.quanoto.modules.brick.base.lifecycle

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.util.ExceptionHelper

class LifecycleFunction {
    companion object {
        private val RESUME_FUNCTION = Function<Throwable, Boolean> {
            if (it is OutsideLifecycleException) {
                return@Function true
            }
            throw ExceptionHelper.wrapOrThrow(it)
        }

        private val SHOULD_COMPLETE = Predicate<Boolean> {
            return@Predicate it
        }

    }
}
