package app.rx

import io.reactivex.internal.operators.observable.ObservableTakeUntil
import java.util.Objects
import reactive.RxObservable
import reactive.RxStream
import reactive.RxTransformer

class TakeUntilTransformer<T> constructor(@JvmField val other: RxObservable<*>?) : RxTransformer<T, T> {
    override fun takeUntil(upstream: RxObservable<T>): RxStream<T> {
        // other may be null at construction; the null only fails here, per call.
        Objects.requireNonNull(other, "other is null")
        return ObservableTakeUntil(upstream, other)
    }
}
