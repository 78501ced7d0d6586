package com.quanoto.modules.shopkeeper.presenter

import com.quanoto.modules.shopkeeper.inter.ShopkeeperContract
import io.reactivex.disposables.Disposable

/**
 * Base of the tab-page presenters: holds the page view and the subscription of the running load,
 * which onDetach disposes.
 */
abstract class ShopBasePresenter<V : ShopkeeperContract.ShopkeeperView> : ShopkeeperContract.ShopkeeperPresenter {
    var view: V? = null
    var disposable: Disposable? = null

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: ShopkeeperContract.ShopkeeperView) {
        this.view = view as V
    }

    override fun onDetach() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }
}
