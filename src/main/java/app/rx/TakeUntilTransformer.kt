/*
 * Applies RxJava takeUntil: upstream items pass until other emits, then the result completes. A
 * null other fails with NullPointerException when apply runs, not at construction.
 */
package app.rx

import io.reactivex.internal.operators.observable.ObservableTakeUntil
import java.util.Objects
import io.reactivex.Observable as RxObservable
import io.reactivex.ObservableSource as RxStream
import io.reactivex.ObservableTransformer as RxTransformer

class TakeUntilTransformer<T> constructor(@JvmField val other: RxObservable<*>?) : RxTransformer<T, T> {
    override fun apply(upstream: RxObservable<T>): RxStream<T> {
        Objects.requireNonNull(other, "other is null")
        return ObservableTakeUntil(upstream, other)
    }
}
