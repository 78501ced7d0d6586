package com.quanoto.modules.shopkeeper.inter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.allania.base.event.BizEvent
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.shopkeeper.config.ShopkeeperConfig
import com.quanoto.modules.shopkeeper.model.ShopInfoModel
import io.reactivex.Observable
import item.MsgItem

interface ShopkeeperContract {

    interface IShopkeeperView:BaseRxView{

        /**
         * Receives the loaded shop info so the view can refresh the store it shows.
         */
        fun updateStore(shopInfo: ShopInfoModel)
    }

    /**
     * One tab page of the shop screen (venues, check lists or goods): its view and the list
     * calls its presenter makes on it.
     */
    interface ShopkeeperView {
        fun createView(parentView: ViewGroup): View
        fun getBottomView(): View?
        fun setPresenter(presenter: ShopkeeperPresenter)
        fun onShow()
        fun onHide()
        fun onEvent(bizEvent: BizEvent<*>)
        fun applyConfig(config: ShopkeeperConfig)
        fun showFloatLayout(floatLayout: FrameLayout)
        fun hideBottomLayout(bottomLayout: FrameLayout)
        fun showLoading()
        fun hideLoading()
        fun showEmpty()
        fun setDataList(dataList: List<MsgItem>)
        fun resetData()
        fun refresh()
        fun setLoadMoreEnabled(enabled: Boolean)
        fun onLoadMore()
        fun finishLoadMore()
        fun showNoMoreData()
    }

    /**
     * The presenter of one tab page: the requests of a load and their cancelling.
     */
    interface ShopkeeperPresenter {
        fun attachView(view: ShopkeeperView)
        fun getObservables(showLoading: Boolean): List<Observable<Any>>
        fun onDetach()
    }
}
