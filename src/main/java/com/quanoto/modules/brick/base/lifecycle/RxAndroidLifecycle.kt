/*
 * Maps the last lifecycle event seen to the event at which a bound stream should end. For example,
 * a stream bound during ON_RESUME stops at ON_PAUSE.
 */
package com.quanoto.modules.brick.base.lifecycle

import androidx.lifecycle.Lifecycle

import io.reactivex.functions.Function

class RxAndroidLifecycle {

    companion object {
        val LIFECYCLE = Function<Lifecycle.Event, Lifecycle.Event> { lastEvent ->
            when (lastEvent) {
                Lifecycle.Event.ON_CREATE -> {
                    return@Function Lifecycle.Event.ON_DESTROY
                }
                Lifecycle.Event.ON_START -> {
                    return@Function Lifecycle.Event.ON_STOP
                }
                Lifecycle.Event.ON_RESUME -> {
                    return@Function Lifecycle.Event.ON_PAUSE
                }
                // After ON_PAUSE the component is still started, so the next ending point is
                // ON_STOP.
                Lifecycle.Event.ON_PAUSE -> {
                    return@Function Lifecycle.Event.ON_STOP
                }
                Lifecycle.Event.ON_STOP -> {
                    return@Function Lifecycle.Event.ON_DESTROY
                }
                // No event follows ON_DESTROY, so binding at that point fails with the exception
                // that LifecycleFunction turns into true.
                Lifecycle.Event.ON_DESTROY -> {
                    throw OutsideLifecycleException(
                            "Cannot bind to Activity lifecycle when outside of it.")
                }
                else -> {
                    // This branch is reached only for ON_ANY.
                    throw UnsupportedOperationException("Binding to $lastEvent not yet implemented")
                }
            }
        }

    }

}
