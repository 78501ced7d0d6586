/*
 * Builds a scrolling home feed from header, footer, tab and goods models and asks the
 * HomeFeedPresenter held in payload to load feed pages for the selected tab. reload(Boolean) is
 * the shared entry point for explicit reloads, pull-to-refresh, resume and a userChanged event: it
 * resets the models, pushes the list and requests page 0. Switching tabs goes through onAction,
 * which clears only the goods before requesting the new tab. The tab model is the sticky row via
 * getStickyIds. Boxed UpdateGoods events change the shelf status of matching goods models in
 * place.
 */
package com.quanoto.modules.home.view

import android.content.Context
import app.refresh.RefreshLayout
import app.listener2.DispatchListener
import app.util.ScreenUtils
import app.util.StatusBarUtils
import com.zalmefen.yiupin.R
import com.quanoto.modules.home.holder.HomeBannerListViewHolder
import com.quanoto.modules.home.holder.HomeChecklistViewHolder
import com.quanoto.modules.home.holder.HomeFeaturedViewHolder
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder
import com.quanoto.modules.home.holder.HomeNewShopkeeperViewHolder
import com.quanoto.modules.home.holder.HomeOverseasViewHolder
import com.quanoto.modules.home.holder.HomePromotionViewHolder
import com.quanoto.modules.home.holder.HomeSecKillViewHolder
import com.quanoto.modules.home.holder.HomeTabViewHolder
import com.quanoto.modules.home.holder.HomeTopAndNewestViewHolder
import com.quanoto.modules.home.holder.HomeVenusViewHolder
import com.quanoto.modules.home.model.BaseGoodsInfoHolderModel
import com.quanoto.modules.home.model.HomeDividerModel
import com.quanoto.modules.home.model.HomeTabModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.presenter.EmptyAction
import com.quanoto.modules.home.presenter.FeedListSubscriber
import com.quanoto.modules.home.presenter.FeedResponseConsumer
import com.quanoto.modules.home.presenter.HomeFeedPresenter
import com.quanoto.modules.track.ut.UTTrackHelper
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.quanoto.modules.home.model.HomeViewHolderModel
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref
import util.box.Box

class TodayHomeView(context: Context) : BaseHomeView<HomeFeedPresenter>(context) {
    /**
     * Read only by fillModels here; footerList counts toward isEmpty, headerList does not.
     */
    val headerList = ArrayList<IHomeType>()
    val footerList = ArrayList<IHomeType>()
    /**
     * Type key 105 matches the tab container entry in holderMap and the sticky id; the two arrays
     * give tab titles and their per-tab spm codes, read through getSpm when a tab is picked.
     */
    val tabModel2 = HomeTabModel(
        105,
        0,
        context.resources.getTextArray(R.array.home_page_today_tab),
        context.resources.getStringArray(R.array.home_page_today_tab_spm)
    )
    val goodsList = ArrayList<IHomeType>()
    /**
     * Stays false until the first onWindowFocusChanged call sets it.
     */
    var initialized = false
    /**
     * Passed to every loadFeed call; set to 0 on reload and tab switch and never advanced in this
     * class.
     */
    var page = 0

    /**
     * withLoading is true for explicit reloads and for onResume with nothing loaded, so refresh
     * and userChanged keep showing current content. The list is pushed before the request so the
     * adapter reflects the reset models at once. The first loadFeed argument is true here, while
     * load-more and tab switches pass false.
     */
    fun reload(withLoading: Boolean) {
        resetModels()
        if (withLoading) {
            showLoading()
        }
        updateList()
        page = 0
        payload?.loadFeed(true, page, tabModel2.currentIndex)
    }

    /**
     * Keys are model type keys; 107 and 108 share one layout with different holder classes.
     */
    override fun holderMap(): Map<Int, HomeViewHolderModel> {
        return linkedMapOf<Int, HomeViewHolderModel>(
            4 to HomeViewHolderModel(R.layout.home_layout_promotion, HomePromotionViewHolder::class.java),
            6 to HomeViewHolderModel(R.layout.home_layout_new_shopkeeper, HomeNewShopkeeperViewHolder::class.java),
            101 to HomeViewHolderModel(R.layout.home_layout_sec_kill, HomeSecKillViewHolder::class.java),
            102 to HomeViewHolderModel(R.layout.home_layout_featured, HomeFeaturedViewHolder::class.java),
            103 to HomeViewHolderModel(R.layout.home_layout_overseas, HomeOverseasViewHolder::class.java),
            104 to HomeViewHolderModel(R.layout.home_layout_top_and_newest, HomeTopAndNewestViewHolder::class.java),
            105 to HomeViewHolderModel(R.layout.home_layout_tab_container, HomeTabViewHolder::class.java),
            107 to HomeViewHolderModel(R.layout.home_layout_feeds_venus, HomeVenusViewHolder::class.java),
            108 to HomeViewHolderModel(R.layout.home_layout_feeds_venus, HomeChecklistViewHolder::class.java),
            107 to HomeViewHolderModel(R.layout.home_layout_feeds_venus, HomeVenusViewHolder::class.java),
            106 to HomeViewHolderModel(R.layout.home_layout_goods_info, HomeGoodsInfoViewHolder::class.java),
            5 to HomeViewHolderModel(R.layout.home_layout_banner_list, HomeBannerListViewHolder::class.java)
        )
    }

    /**
     * Adds nothing while isEmpty holds, so headers never show alone. The order is headers,
     * footers, an 8 dp divider, the tab model, then goods. This keeps the sticky tab row directly
     * above the goods it selects.
     */
    override fun fillModels(list: ArrayList<IHomeType>) {
        if (isEmpty()) {
            return
        }
        list.addAll(headerList)
        list.addAll(footerList)
        list.add(HomeDividerModel(ScreenUtils.dpToPxTruncated(8)))
        list.add(tabModel2)
        list.addAll(goodsList)
    }

    /**
     * 105 is the tab model's type key, so the tab row pins once scrolled past.
     */
    override fun getStickyIds(): List<Int> {
        return listOf(105)
    }

    override fun reload() {
        super.reload()
        reload(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        reload(false)
    }

    /**
     * Uses the current page and tab without changing page, passing false where reload passes true.
     */
    override fun onLoadMore() {
        payload?.loadFeed(false, page, tabModel2.currentIndex)
    }

    // The first call only marks the view as initialized; later calls re-subscribe the header and feed sources.
    override fun onWindowFocusChanged() {
        if (initialized) {
            payload?.apply {
                // Header data and page 0 of the current tab's feed run as one merged stream.
                // Emissions go to FeedResponseConsumer with a fresh counter, errors go to
                // DispatchListener and completion goes to EmptyAction. The resulting Disposable is
                // assigned to disposable.
                val sources = ArrayList<Observable<Any>>()
                sources.add(createHeaderSource())
                @Suppress("UNCHECKED_CAST")
                sources.add(Observable.create(FeedListSubscriber(0, tabModel2.currentIndex, this) as ObservableOnSubscribe<Any>))
                disposable = Observable.merge(sources)
                    .subscribe(FeedResponseConsumer(this, Ref.IntRef()), DispatchListener(this, 1), EmptyAction.instance)
            }
        } else {
            initialized = true
        }
    }

    override fun onResume() {
        // Shows the loading state only when there is nothing to display yet.
        reload(isEmpty())
    }

    /**
     * Ignores headerList, so a view holding only headers counts as empty and fillModels then adds
     * nothing.
     */
    override fun isEmpty(): Boolean {
        return footerList.isEmpty() && goodsList.isEmpty()
    }

    override fun onEvent(event: Any?) {
        when (event) {
            is Box<*> -> {
                val data = event.value
                if (data is UpdateGoods) {
                    try {
                        // Every goods model with a matching id is updated, not only the first, and
                        // updateList runs once afterwards only if something changed. If two models
                        // carry the changed id, both get isOnShelf and the list refreshes once.
                        // Any exception, such as a failed id conversion, is printed and the event
                        // dropped.
                        val changeGoodsId = data.data.goodsId.toLong()
                        val fromOnShelf = data.data.isOnShelf
                        var needUpdate = false
                        for (model in goodsList) {
                            if (model is BaseGoodsInfoHolderModel) {
                                val goodsId = model.goodsId
                                if (goodsId != null && goodsId == changeGoodsId) {
                                    model.shopGoodsStatus = fromOnShelf
                                    needUpdate = true
                                }
                            }
                        }
                        if (needUpdate) {
                            updateList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "userChanged" -> {
                // page is reset to 0 inside reload, and no loading state is shown.
                reload(false)
            }
        }
    }

    /**
     * Returns the height left below the goods, floored at 0. At a density where one item (162 dp +
     * 8 dp) is 510 px and the available height is 1500 px, two goods leave 1500 - 1020 = 480.
     * Three goods need 1530, so the result is 0.
     */
    override fun getEmptyHeight(): Int {
        val screenHeight = ScreenUtils.getWindowHeight(context) -
                context.resources.getDimensionPixelOffset(R.dimen.main_bottom_tab_height) -
                StatusBarUtils.getStatusBarHeight(context) -
                ScreenUtils.dpToPxTruncated(73) - ScreenUtils.dpToPxTruncated(36)
        val count = goodsList.size
        val itemBaseHeight = ScreenUtils.dpToPxTruncated(162)
        val itemTotalHeight = itemBaseHeight + ScreenUtils.dpToPxTruncated(8)
        val totalHeight = count * itemTotalHeight
        return if (screenHeight < totalHeight) 0 else screenHeight - totalHeight
    }

    override fun onAction(action: Int, position: Int, data: IHomeType, extra: Any?) {
        super.onAction(action, position, data, extra)
        when (action) {
            105 -> {
                // Non-Int extras and taps on the already selected tab are ignored.
                if (extra is Int && tabModel2.currentIndex != extra) {
                    tabModel2.currentIndex = extra
                    adapter?.notifyItemChanged(position)
                    page = 0
                    // Goods and paging state are reset before updateList, so the adapter shows the
                    // loading state under the tab instead of stale goods. The view then scrolls
                    // back to the tab's position and requests the new tab's feed.
                    goodsList.clear()
                    showLoading()
                    hasMore = true
                    setNoMore(false)
                    updateList()
                    recyclerView?.scrollToPosition(position)
                    payload?.loadFeed(false, page, tabModel2.currentIndex)
                    val spm = tabModel2.getSpm(tabModel2.currentIndex)
                    // A click is tracked only when the chosen tab has a non-empty spm code.
                    if (spm.isNotEmpty()) {
                        UTTrackHelper.trackClick(context, spm, "", null, null)
                    }
                }
            }
        }
    }
}
