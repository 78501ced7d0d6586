package refreshable

import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.brick.base.ui.refresh.IRefreshBinder

/**
 * A screen with a pull-to-refresh layout that loads its data page by page. initRefreshView wires
 * the bound refresh layout to this screen's refresh and load-more callbacks.
 */
interface ISmartRefresh : IRefreshBinder {

    /**
     * Loads the given page of the screen's data.
     */
    fun initDataByPageNo(pageNo: Int)

    fun initRefreshView() {
        UrlUtils.initRefreshView(this)
    }
}
