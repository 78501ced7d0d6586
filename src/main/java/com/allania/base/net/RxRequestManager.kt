/*
 * Wraps the engine's callback-based HTTP calls as cold Observables and supplies transformers for
 * threading and lifecycle. getOb and postOb build a fresh engine and request per subscription, and
 * RxRspListener feeds one result or an RxException to the emitter. check then binds the stream to
 * a view and can show a loading overlay.
 */
package com.allania.base.net

import com.quanoto.base.util.UrlUtils
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.allania.base.net.listener.RxRspListener
import com.allania.base.net.parser.QuanotoObjectParser

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxRequestManager {

    /**
     * Upstream work runs on the io scheduler; downstream callbacks run on the Android main thread.
     */
    fun <T : Any> applySchedule(): ObservableTransformer<T, T> =
        ObservableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Apply with compose; showLoading true shows the overlay once for each subscription.
     */
    fun <T : Any> check(view: BaseRxView, showLoading: Boolean): ObservableTransformer<T, T> =
        ObservableTransformer {
            // bindToLifecycle is brought into scope by with(UrlUtils) and is applied before the
            // thread switch.
            with(UrlUtils) { it.bindToLifecycle(view) }
                .compose(applySchedule<T>())
                .doOnSubscribe {
                    if (showLoading) {
                        view.showLoadingTranslate()
                    }
                }
        }


    /**
     * Nothing is sent until subscription; each subscriber triggers its own GET to api, parsed into
     * parseCLz.
     */
    fun <T : Any> getOb(
        api: String,
        paramData: Any,
        parseCLz: Class<T>
    ): Observable<T> = Observable.create<T> { emitter ->
        QuanotoRequestEngine().apply {
            val requestBuilder = QuanotoRequestBuilder<T>().apply {
                this.path = api
                // Each field goes as text (a list or a number as its JSON text), since the engine's params are strings.
                @Suppress("UNCHECKED_CAST")
                this.params = JSON.parseObject(JSON.toJSONString(paramData)).let { json -> json.keys.associateWith { json.getString(it) } } as Map<String, String>
                this.parser = QuanotoObjectParser<T>(parseCLz)
                this.listener = RxRspListener(emitter)
            }
            // Host, then method, then execution; the listener later completes or fails the
            // emitter.
            requestWithQuanotoHost(requestBuilder)
            this.addRequestMethod(requestBuilder, "GET")
            executeOkHttpRequest(requestBuilder)
        }
    }

    /**
     * Same flow as getOb, but paramData goes unchanged as the request body instead of string
     * params.
     */
    fun <T : Any> postOb(
        api: String,
        paramData: Any,
        parseCLz: Class<T>
    ): Observable<T> = Observable.create<T> { emitter ->
        QuanotoRequestEngine().apply {
            val requestBuilder = QuanotoRequestBuilder<T>().apply {
                this.path = api
                this.body = paramData
                this.parser = QuanotoObjectParser<T>(parseCLz)
                this.listener = RxRspListener(emitter)
            }
            requestWithQuanotoHost(requestBuilder)
            this.addRequestMethod(requestBuilder, "POST")
            executeOkHttpRequest(requestBuilder)
        }
    }

}
