/*
 * Presenter for a shopkeeper screen that fetches shop data over the network and reports loading
 * state to an attached view. attachView must run before loading, since view updates are skipped
 * while view is null. loadData merges an optional shop-profile request with caller-supplied
 * observables into one subscription kept in disposable, and ends the view's loading on completion
 * or error. The suspend helpers return the response result only for code 200 and null otherwise.
 */
package com.quanoto.modules.shopkeeper.presenter

import com.allania.base.net.RxRequestManager
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.cookie.awaitRequest
import io.reactivex.internal.functions.Functions
import mvp.MvpPresenter
import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract.IShopkeeperView
import com.quanoto.modules.shopkeeper.model.NetError
import com.quanoto.modules.shopkeeper.model.NewShopkeeperInfoModel
import com.quanoto.modules.shopkeeper.model.ShopInfoModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShopkeeperPresenter : MvpPresenter<IShopkeeperView> {
    var view: IShopkeeperView? = null
    var disposable: Disposable? = null

    override fun attachView(mvpView: IShopkeeperView) {
        view = mvpView
    }

    /**
     * Runs the shop info request (if requested) together with the given observables
     * and ends the view's loading state when everything has finished or failed.
     */
    fun loadData(needShopInfo: Boolean, observables: List<Observable<Any>>?) {
        // Sources are collected first so that one merged stream decides when loading ends.
        val list = ArrayList<Observable<Any>>()
        if (needShopInfo) {
            list.add(getShopInfoObservable())
        }
        if (observables != null) {
            list.addAll(observables)
        }
        // merge subscribes to all sources at once and completes only after every one completes;
        // the first error cancels the rest and goes to onError. An empty list completes at once,
        // so endLoading is called immediately.
        disposable = Observable.merge(list)
            .compose(view?.let { v ->
                ObservableTransformer<Any, Any> { upstream -> upstream.compose(RxRequestManager.check<Any>(v, true)) }
            })
            .subscribe(Functions.emptyConsumer(), { e ->
                e.printStackTrace()
                view?.endLoading()
            }, {
                view?.endLoading()
            })
    }

    suspend fun getNewUserInfo(): NewShopkeeperInfoModel? {
        val response = QuanotoRequestBuilder<NewShopkeeperInfoModel>("GET", NetConfig.getMHost("/dist/api"), "/shop/getNewUserInfo")
            .awaitRequest(NewShopkeeperInfoModel::class.java)
        // Any other code, such as 500, yields null.
        if (response.code == 200) {
            return response.result
        }
        return null
    }

    suspend fun getShortLink(originLink: String?): String? {
        val builder = QuanotoRequestBuilder<String>("GET", NetConfig.getMHost("/dist/api"), "/shortLink/get.html")
        builder.params = mapOf("originLink" to originLink.toString())
        val response = builder.awaitRequest(String::class.java)
        if (response.code == 200) {
            return response.result
        }
        return null
    }

    /**
     * Loads the shop profile of the current account, updates the view with it and
     * emits it; a failed request is emitted as [NetError].
     */
    private fun getShopInfoObservable(): Observable<Any> = Observable.create<Any> { emitter ->
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine bridges the suspend request into the Rx emitter on the main thread, so
            // updateStore runs there.
            val response = QuanotoRequestBuilder<ShopInfoModel>("GET", NetConfig.getMHost("/dist/api"), "/shop/getProfile").apply {
                    params = mapOf(
                        "shopOwnerAccount" to ServiceManager.getService(KulaAccountService::class.java).accountId
                    )
                }.awaitRequest(ShopInfoModel::class.java)
            val data = response.result
            // A 200 response with a null result is still treated as a failure.
            if (response.code == 200 && data != null) {
                // The view is updated before emitting, so the store shows even if a later source
                // fails.
                view?.updateStore(data)
                emitter.onNext(data)
                emitter.onComplete()
            } else {
                // tryOnError drops the error instead of throwing when the merged stream has
                // already been disposed, for example after another source failed.
                emitter.tryOnError(NetError(response.code, response.message))
            }
        }
    }
}
