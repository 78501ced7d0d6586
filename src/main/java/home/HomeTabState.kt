/*
 * Mutable holder for home tab titles, ids, an index, a presenter and a home view; all start null
 * or zero.
 */
package home

import com.quanoto.modules.home.presenter.BasePresenter
import com.quanoto.modules.home.view.BaseHomeView

class HomeTabState {

    var titles: Array<CharSequence>? = null

    var ids: Array<String>? = null

    var index: Int = 0

    var presenter: BasePresenter<*>? = null

    var adapter: BaseHomeView<*>? = null
}
