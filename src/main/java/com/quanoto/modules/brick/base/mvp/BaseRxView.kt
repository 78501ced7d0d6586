/*
 * Exposes a view's lifecycle events as an Rx stream so subscriptions can be cut off at a chosen
 * event. Each event reaches onEvent, which pushes it into lifecycleSubject; the helper's
 * transformers read that subject to decide when upstream stops. The helper's onEvent also detaches
 * the view at ON_DESTROY.
 */
package com.quanoto.modules.brick.base.mvp

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.quanoto.modules.brick.base.lifecycle.OutsideLifecycleException

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import app.rx.CorrespondingEventsFunction
import app.rx.TakeUntilTransformer

import mvp.MvpView

interface BaseRxView : MvpView,LifecycleObserver,LifecycleOwner
{
    //--------------------------------bind lifecycle extension start---------------------------------
    fun <T> bindToLifecycle(): TakeUntilTransformer<T>
    fun <T> bindUntilEvent(event: Lifecycle.Event): TakeUntilTransformer<T>
    fun lifecycle(): Observable<Lifecycle.Event>
    fun bindClickEventOb(v: View): Observable<View?>
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(owner : LifecycleOwner,event : Lifecycle.Event)
    val lifecycleSubject : BehaviorSubject<Lifecycle.Event>
    object BaseRxViewHelper{
        // Completes once the event corresponding to the first observed lifecycle event arrives
        fun <T> bindUntilDestroy(view : BaseRxView):TakeUntilTransformer<T> {
            // share() lets the first event and the later ones come from one subscription; each
            // later event is compared with the first event mapped through
            // CorrespondingEventsFunction.
            val lifecycle = view.lifecycleSubject.share()
            // An OutsideLifecycleException turns into true, so the stream stops instead of
            // erroring.
            return TakeUntilTransformer(Observable.combineLatest(
                    lifecycle.take(1).map(CorrespondingEventsFunction),
                    lifecycle.skip(1),
                    BiFunction<Lifecycle.Event, Lifecycle.Event, Boolean> { bindUntilEvent, lifecycleEvent -> lifecycleEvent == bindUntilEvent })
                    .onErrorReturn { throwable -> if (throwable is OutsideLifecycleException) true else throw throwable }
                    .filter { it })
        }
        // Stops on the first matching event; a BehaviorSubject replays its latest value, so a
        // match already current stops it at once.
        fun <T> bindUntilEvent(view : BaseRxView,event  : Lifecycle.Event):TakeUntilTransformer<T>
        =TakeUntilTransformer(view.lifecycleSubject.filter{x-> x==event})

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onEvent(view : BaseRxView,owner : LifecycleOwner,event : Lifecycle.Event){
            view.lifecycleSubject.onNext(event)
            if (event== Lifecycle.Event.ON_DESTROY)
                owner.lifecycle.removeObserver(view)
        }
    }
    //--------------------------------bind lifecycle extension end-----------------------------------
}
