package shared.base.module.home.tab

import com.quanoto.modules.main.model.tab.HomeTab

/**
 * A bottom tab's place in the tab host: tabs compare by the index buildTab (or refreshTab) gave
 * them, so sorting by TabOrder puts the tab views in their on-screen order.
 */
class TabOrder(private val tab: HomeTab) : Comparable<TabOrder> {
    override fun compareTo(other: TabOrder): Int = tab.index.compareTo(other.tab.index)
}
