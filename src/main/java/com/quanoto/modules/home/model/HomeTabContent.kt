/*
 * Groups mutable state for the home tabs: spm and tab title arrays, an index defaulting to 0, and
 * a view–presenter pair.
 */
package com.quanoto.modules.home.model

import com.quanoto.modules.home.presenter.BaseHomePresenter
import com.quanoto.modules.home.view.BaseHomeView

class HomeTabContent {
    var spmArray: Array<String>? = null
    var tabArray: Array<CharSequence>? = null
    var index: Int = 0
    var view: BaseHomeView<*>? = null
    var presenter: BaseHomePresenter<*>? = null
}
