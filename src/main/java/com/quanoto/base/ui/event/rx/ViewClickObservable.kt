/*
 * Turns a View's clicks into an RxJava Observable. Its click listener also serves as the
 * subscription's Disposable, so disposing it removes the listener.
 */
package com.quanoto.base.ui.event.rx

import android.os.Looper
import android.view.View

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions

class ViewClickObservable(val view: View) : Observable<View>() {
    override fun subscribeActual(observer: Observer<in View>) {
        // Off the main thread, subscribing fails at once, but onSubscribe still gets a no-op
        // disposable first because RxJava requires it before onError.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (!isMainThread) {
            observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
            observer.onError(IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().name))
            return
        }

        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // This replaces any listener already on the view, so a newer subscription takes the clicks
        // away from an older one.
        view.setOnClickListener(listener)
    }

    class Listener(val view: View, val observer: Observer<in View>) : MainThreadDisposable(), View.OnClickListener {
        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            // Drops clicks that arrive after dispose but before the listener has been cleared.
            if (!isDisposed) {
                observer.onNext(v)
            }
        }

    }
}
