package com.quanoto.modules.home.presenter

import com.quanoto.modules.brick.component.BaseManager

/**
 * Passes the loaded search shade text on to the presenter's view.
 */
class HomePresenterUpdateShadeCallback(private val presenter : HomePresenter) : BaseManager.UIDataCallBack<Any?> {

    override fun onSuccess(data: Any?) {
        (data as String?)?.let { presenter.view?.updateSearchShade(it) }
    }

    override fun onFail(errCode: Int, errMsg: String?) {
    }
}
