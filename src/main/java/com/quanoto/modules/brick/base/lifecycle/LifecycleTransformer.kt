/*
 * Ends the upstream Observable through takeUntil as soon as the given observable emits, so a
 * lifecycle signal can cut off a subscription.
 */
package com.quanoto.modules.brick.base.lifecycle

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleTransformer<T>(private val observable: Observable<T>) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.takeUntil(observable)
    }
}
