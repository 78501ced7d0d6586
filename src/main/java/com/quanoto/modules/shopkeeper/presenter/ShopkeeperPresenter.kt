package com.quanoto.modules.shopkeeper.presenter

import app.base.core.net.requestSuspend
import app.base.core.service.ServiceLocator
import app.base.core.service.api.IAccountService
import app.base.kit.mvp.presenter.BasePresenter
import app.base.kit.mvp.rx.Consumers
import app.base.kit.net.ApiUrls
import app.base.kit.net.QuanotoRequestBuilder
import app.lib.account.service.AccountService
import app.lib.ui.rx.LoadingTransformers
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

class ShopkeeperPresenter : BasePresenter<IShopkeeperView> {
    var view: IShopkeeperView? = null
    var disposable: Disposable? = null

    override fun attachView(v: IShopkeeperView) {
        view = v
    }

    /**
     * Runs the shop info request (if requested) together with the given observables
     * and ends the view's loading state when everything has finished or failed.
     */
    fun loadData(needShopInfo: Boolean, observables: List<Observable<Any>>?) {
        val list = ArrayList<Observable<Any>>()
        if (needShopInfo) {
            list.add(getShopInfoObservable())
        }
        if (observables != null) {
            list.addAll(observables)
        }
        // An empty list completes at once, so loading still ends when nothing was requested. The
        // first error from any source ends the merge and drops the rest.
        disposable = Observable.merge(list)
            .compose(view?.let { v ->
                ObservableTransformer<Any, Any> { upstream -> LoadingTransformers.withLoading(v, true, upstream) }
            })
            .subscribe(Consumers.EMPTY, { e ->
                e.printStackTrace()
                // Loading ends on both error and completion, so a failed request never leaves the
                // view stuck loading.
                view?.endLoading()
            }, {
                view?.endLoading()
            })
    }

    suspend fun getNewUserInfo(): NewShopkeeperInfoModel? {
        val response = requestSuspend(
            QuanotoRequestBuilder<NewShopkeeperInfoModel>("GET", ApiUrls.getUrl("/dist/api"), "/shop/getNewUserInfo"),
            NewShopkeeperInfoModel::class.java
        )
        // Any non-200 code gives null, the same as a 200 with no data, so callers cannot tell the
        // two apart.
        if (response.code == 200) {
            return response.data
        }
        return null
    }

    suspend fun getShortLink(originLink: String?): String? {
        val builder = QuanotoRequestBuilder<String>("GET", ApiUrls.getUrl("/dist/api"), "/shortLink/get.html")
        builder.params = mapOf("originLink" to originLink)
        val response = requestSuspend(builder, String::class.java)
        if (response.code == 200) {
            return response.data
        }
        return null
    }

    /**
     * Loads the shop profile of the current account, updates the view with it and
     * emits it; a failed request is emitted as [NetError].
     */
    private fun getShopInfoObservable(): Observable<Any> = Observable.create<Any> { emitter ->
        GlobalScope.launch(Dispatchers.Main) {
            // This runs on the main dispatcher, so the emitter callbacks fire on the main thread.
            val response = requestSuspend(
                QuanotoRequestBuilder<ShopInfoModel>("GET", ApiUrls.getUrl("/dist/api"), "/shop/getProfile").apply {
                    params = mapOf(
                        "shopOwnerAccount" to (ServiceLocator.get(IAccountService::class.java) as AccountService).getAccount()
                    )
                },
                ShopInfoModel::class.java
            )
            val data = response.data
            // A 200 with no data counts as a failure and is reported as a NetError that carries
            // code 200.
            if (response.code == 200 && data != null) {
                // The view is updated before the emission, so subscribers run after the store is
                // shown.
                view?.updateStore(data)
                emitter.onNext(data)
                emitter.onComplete()
            } else {
                emitter.onError(NetError(response.code, response.msg))
            }
        }
    }
}
