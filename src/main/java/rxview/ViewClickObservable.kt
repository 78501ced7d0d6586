/*
 * Turns clicks on one View into an RxJava stream of that view. On subscribe, one object serves as
 * both the observer's disposable and the click listener, forwarding clicks until disposal removes
 * it. Subscribing off the main thread fails at once.
 */
package rxview

import android.os.Looper
import android.view.View
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions
import io.reactivex.Observer
import io.reactivex.Observable as RxObservable
import io.reactivex.android.MainThreadDisposable as BaseDisposable

class ViewClickObservable(private val view: View) : RxObservable<View>() {

    override fun subscribeActual(observer: Observer<in View>) {
        // Click events may only be observed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // RxJava requires onSubscribe before onError, so a no-op disposable is handed over
            // first.
            observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
            observer.onError(
                IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}")
            )
            return
        }

        val listener = ViewClickDisposable(view, observer)
        observer.onSubscribe(listener)
        // This replaces any listener already on the view, so only the newest subscription receives
        // clicks.
        view.setOnClickListener(listener)
    }

    class ViewClickDisposable(
        private val view: View, private val observer: Observer<in View>
    ) : BaseDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // Clicks arriving after disposal but before removal are dropped.
            if (!isDisposed) {
                observer.onNext(v)
            }
        }

        // Disposing (on the main thread) detaches the listener from the view.
        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
