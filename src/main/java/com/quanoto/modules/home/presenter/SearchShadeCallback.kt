/*
 * Passes a fetched image string to the page presenter's view as the search shade. A null result is
 * ignored, and failures do nothing.
 */
package com.quanoto.modules.home.presenter

import app.ui.callback.Callbacks

class SearchShadeCallback(val presenter: HomePagePresenter) : Callbacks.Callback2<Any?> {
    override fun onSuccess(bgImage: Any?) {
        val image = bgImage as String? ?: return
        presenter.view?.updateSearchShade(image)
    }

    override fun onFail(errCode: Int, errMsg: String?) {}
}
