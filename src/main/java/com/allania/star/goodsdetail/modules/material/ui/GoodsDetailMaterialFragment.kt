/*
 * Shows a paged three-column grid of material entries for one goods item and turns item clicks
 * into an image preview, a share or a save. The list base class drives paging through
 * initDataByPageNo, which requests a page for goodsId; the presenter takes the result and calls
 * back showMaterialList, which fills the adapter. Share and save clicks build a ShareGoodsData
 * through the presenter and reach shareFunc or saveFunc through the presenter's mView.
 * firstLoadData must set goodsId first, because no page is requested while it is empty.
 */
package com.allania.star.goodsdetail.modules.material.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanoto.base.service.login.model.User
import com.quanoto.modules.brick.base.ui.list.BaseListFragment
import com.allania.base.model.ShareGoodsData
import com.allania.base.widget.AlbumPreviewActivity
import com.quanoto.base.ui.EmptyView
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail
import com.allania.star.goodsdetail.modules.material.holder.GoodsDetailMaterialBotHolder
import com.allania.star.goodsdetail.modules.material.holder.GoodsDetailMaterialMidHolder
import com.allania.star.goodsdetail.modules.material.holder.GoodsDetailMaterialTopHolder
import com.allania.star.goodsdetail.modules.material.model.GoodsDetailMaterial
import com.allania.star.goodsdetail.modules.material.model.MaterialItem
import com.allania.star.goodsdetail.modules.material.model.api.GoodsDetailParam.Material
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import com.allania.star.share.yiupin.newarch.ShareRemoteApi
import com.allania.star.share.yiupin.newarch.activity.ShareImgPreviewActivity
import com.allania.base.net.RxRequestManager
import com.quanoto.core.center.router.ActivityRouterInternal
import com.allania.star.login.AccountServiceImpl
import lib.app.feature.goodsdetail.R
import lib.app.feature.goodsdetail.modules.material.MaterialView
import lib.app.feature.goodsdetail.modules.material.presenter.MaterialPresenter
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.share.ShareService
import app.account.AccountService
import com.quanoto.base.util.StringUtils
import com.quanoto.base.util.ToastUtils
import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils
import com.quanoto.base.util.json.JsonParser as JsonUtils
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import adapter.holder.DefaultItemListener
import mvp.PresenterBinding
import mvp.PresenterHolder
import com.quanoto.modules.track.exposure.ExposureHelper
import app.util.NetworkUtils

/**
 * Fragment that serves as the list page, as MaterialView for the presenter, and as
 * PresenterHolder, which receives the bound presenter in initPresenter.
 */
@PresenterBinding(presenterClz = MaterialPresenter::class)
class GoodsDetailMaterialFragment : BaseListFragment<MaterialShowView>(), MaterialView, PresenterHolder<MaterialPresenter> {

    /**
     * Assigned only in getListLayoutMgt; being lateinit, reading it in bindListView before that
     * assignment throws.
     */
    lateinit var layoutManager : GridLayoutManager
    /**
     * Set by initPresenter; both the page load and the click handlers read it.
     */
    lateinit var presenter: MaterialPresenter
    /**
     * Empty until firstLoadData; while empty, initDataByPageNo sends no request.
     */
    var goodsId: String = ""

    override fun bindListView(): RecyclerView {
        val recyclerView = super.bindListView()
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each row takes its spanSizeCount out of 3 columns, so a value of 1 fills a third
                // of a row; a row that is not a MaterialShowView takes all 3.
                return (adapter?.items?.get(position) as? MaterialShowView)?.spanSizeCount ?: 3
            }
        })
        // Action 1 opens the image preview. Action 2 is a button click whose extra carries the
        // clicked view id. BaseViewHolder.sendAction hands the action before the position.
        adapter?.actionListener = object : DefaultItemListener() {
            override fun onBindPayload(holder: BaseViewHolder<*>?, action: Int, position: Int, extra: Any?) {
                // The holder's bound item is the row's view model and carries the material data
                // and its indexes.
                val materialView = holder?.t as MaterialShowView
                when(action) {

                    1 -> {
                        val elements = materialView.materialData.elements
                        // The element array is spread into an ArrayList; imgIndex picks the first
                        // image shown, and itemDotIndex and goodsId go along with it.
                        AlbumPreviewActivity.launch(activity!!, arrayListOf(*elements), materialView.imgIndex, materialView.itemDotIndex, goodsId)
                    }

                    2 -> {
                        val materialData: MaterialItem = materialView.materialData
                        // Without the detail loaded by the hosting page, the click is dropped and no
                        // click event is tracked.
                        val goodsDetail: GoodsDetail = (activity as? GoodsDetailActivity)?.goodsDetail
                            ?: return
                        // For action 2 the extra is the id of the clicked button, compared below
                        // against the share and save button ids.
                        val viewId = extra as Int
                        if (viewId == R.id.ll_material_share_btn) {
                            // Status 1 shows the change-price dialog and nothing is shared; the
                            // click is tracked in either case, since trackAction sits outside this
                            // branch.
                            if (goodsDetail.shopGoodsStatus == 1) {
                                (activity as GoodsDetailActivity).showChangePriceDialog(goodsDetail)
                            } else {
                                val materialPresenter = presenter
                                // the share title is built here but not passed on
                                var shareTitle = "分享到"
                                if (!goodsDetail.shopOwner) {
                                    SpannableString("分享到")
                                } else {
                                    val commissionPrice = goodsDetail.commissionPrice
                                    // The commission label is used only for a positive commission;
                                    // with 0.0 the default title stays.
                                    if (commissionPrice > 0.0f) {
                                        shareTitle = "赚" + StringUtils.formatPrice(commissionPrice)
                                    }
                                    SpannableString(shareTitle)
                                        .setSpan(ForegroundColorSpan(Color.parseColor("#FF1C1E")), 0, shareTitle.length, 0)
                                }
                                // The presenter joins the page's detail and this material item
                                // into one ShareGoodsData.
                                materialPresenter.mView.shareFunc(materialPresenter.buildShareGoodsData(goodsDetail, materialData))
                            }
                            // Tracking key is "material_" plus the row's dot index, so
                            // itemDotIndex 2 gives "material_2", with action "share".
                            BaseUtils.trackAction(activity, "material_" + materialView.itemDotIndex, "share", null, goodsId, null)
                        } else if (viewId == R.id.ll_material_save_btn) {
                            if (goodsDetail.shopGoodsStatus == 1) {
                                (activity as GoodsDetailActivity).showChangePriceDialog(goodsDetail)
                            } else {
                                val materialPresenter = presenter
                                // Same path as sharing but ends in saveFunc; the save click is
                                // tracked the same way under action "save".
                                materialPresenter.mView.saveFunc(materialPresenter.buildShareGoodsData(goodsDetail, materialData))
                            }
                            BaseUtils.trackAction(activity, "material_" + materialView.itemDotIndex, "save", null, goodsId, null)
                        }
                    }

                }

            }

        }
        // Hooks exposure tracking onto this list once it has been bound.
        ExposureHelper.registerInjector(this, recyclerView!!)

        return recyclerView
    }

    companion object {
        /**
         * Lets Java callers reach newInstance as a static method on the class.
         */
        @JvmStatic
        fun newInstance():GoodsDetailMaterialFragment = GoodsDetailMaterialFragment()
    }

    /**
     * Answers false to the base list's flow-tracking check.
     */
    override fun shouldFlowTrack(): Boolean {
        return false
    }

    override fun inflateLayoutId(): Int {
        val layoutId = R.layout.goodsdetail_fragment_material
        // pageSize is set here as a side effect of choosing the layout; the same 20 is sent as the
        // page size of each request.
        pageSize = 20
        return layoutId
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun getListLayoutMgt(): LinearLayoutManager {
        // Three columns, matching the full-width span of 3 used by the span lookup;
        // GridLayoutManager extends LinearLayoutManager, so it fits the return type.
        layoutManager = GridLayoutManager(getActivity(), 3)
        return layoutManager
    }

    /**
     * Holder classes the base list's adapter uses to bind the material rows.
     */
    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>> {
        return mutableListOf(
            GoodsDetailMaterialTopHolder::class.java ,
            GoodsDetailMaterialMidHolder::class.java ,
            GoodsDetailMaterialBotHolder::class.java
        )
    }

    /**
     * No decoration is added between grid cells.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initDataByPageNo(pageNo: Int) {
        // Page number and size go out as strings; page 2 sends "2" and "20".
        super.initDataByPageNo(pageNo)
        if (goodsId.length > 0) {
            val materialPresenter = presenter
            // Captured so the callback reports the id this request was made for, even if goodsId
            // changes before the reply.
            val materialGoodsId = goodsId
            val paramData = Material(materialGoodsId, pageNo.toString(), pageSize.toString())
            // A reply goes to onMaterialLoaded and a failure to onMaterialError; the fragment
            // shows nothing itself until the presenter calls back.
            RxRequestManager.getOb("/api/goods/material", paramData, GoodsDetailMaterial::class.java)
                .compose(RxRequestManager.check<GoodsDetailMaterial>(this, true))
                .subscribe({ material -> materialPresenter.onMaterialLoaded(materialGoodsId, material) },
                    { throwable -> materialPresenter.onMaterialError(throwable) })
        }
    }

    override fun bindView() {
        super.bindView()
        //空页面
        val emptyView = EmptyView(context!!)
        emptyView.mEmptyText.text = "暂无素材"
        // The loading view shows this empty view when emptyShow is called.
        mLoadingView.setEmptyView(emptyView)
    }

    override fun initPresenter(p: MaterialPresenter) {
        // Called with the presenter named in PresenterBinding.
        presenter = p
    }


    override fun showMaterialList(materialDataList: List<MaterialShowView>) {
        // Only an empty first page shows the empty state and turns off load-more; an empty later
        // page leaves load-more on, since enableLoadMore returns true.
        if (materialDataList.isEmpty() && pageNo == 1) {
            mLoadingView.setVisibility(View.VISIBLE)
            mLoadingView.emptyShow()
            refreshLayout?.setEnableLoadMore(false)
        } else {
            refreshLayout?.setEnableLoadMore(enableLoadMore())
        }
        // The data is set in every case, so an empty first page also yields an empty adapter.
        setAdapterData(materialDataList.toMutableList())
    }

    /**
     * Entry point for the hosting page: stores the id, then loads page 1.
     */
    fun firstLoadData(goodsId: String) {
        this.goodsId = goodsId
        initDataByPageNo(1)
    }

    override fun shareFunc(shareGoodsData: ShareGoodsData) {
        // A registered shopkeeper is routed to the interdiction dialog and nothing is shared.
        val user: User? = (ServiceManager.getService(AccountService::class.java) as AccountServiceImpl).user
        if (user != null && user.isRegisterShopkeeper()) {
            ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
            return
        }
        // The share service and the context must both be present, or the method does nothing.
        val shareService = ServiceManager.getService(ShareService::class.java)
        if (shareService != null && context != null) {
            val pageContext: Context = context!!
            // The data is written to JSON and parsed back, so the preview receives a fresh object
            // built from its serialized form.
            val content = JsonUtils.toJSONString(shareGoodsData)
            android.util.Log.i("ShareServiceImpl", content)
            val data = JsonUtils.parseObject(content, ShareGoodsData::class.java)
            // A failed parse ends the call with no message.
            if (data != null) {
                val currentUser: User? = (ServiceManager.getService(AccountService::class.java) as AccountServiceImpl).user
                // The shopkeeper check runs again on the account's current user before anything
                // opens.
                if (currentUser != null && currentUser.isRegisterShopkeeper()) {
                    ActivityRouterInternal(pageContext).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
                } else if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.show(lib.app.feature.share.core.R.string.net_error_retry)
                } else {
                    android.util.Log.i("ShareRemoteApi", data.toString())
                    // The parsed data goes to the preview page as an intent extra.
                    pageContext.startActivity(Intent(pageContext, ShareImgPreviewActivity::class.java)
                        .putExtra(ShareImgPreviewActivity.ARGS_SHARE_GOODS_DATA, data))
                }
            }
        }
    }

    /**
     * Goes through the same checks as shareFunc, in the same order, and differs only in its final
     * step, which saves instead of opening the preview.
     */
    override fun saveFunc(shareGoodsData: ShareGoodsData) {
        val user: User? = (ServiceManager.getService(AccountService::class.java) as AccountServiceImpl).user
        if (user != null && user.isRegisterShopkeeper()) {
            ActivityRouterInternal(context).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
            return
        }
        val shareService = ServiceManager.getService(ShareService::class.java)
        if (shareService != null && context != null) {
            val pageContext: Context = context!!
            val content = JsonUtils.toJSONString(shareGoodsData)
            android.util.Log.i("ShareServiceImpl", content)
            val data = JsonUtils.parseObject(content, ShareGoodsData::class.java)
            if (data != null) {
                val currentUser: User? = (ServiceManager.getService(AccountService::class.java) as AccountServiceImpl).user
                if (currentUser != null && currentUser.isRegisterShopkeeper()) {
                    ActivityRouterInternal(pageContext).url("https://m.store.example/native/dialog/interdiction?source=share").start(null)
                } else if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.show(lib.app.feature.share.core.R.string.net_error_retry)
                } else {
                    android.util.Log.i("ShareRemoteApi", data.toString())
                    // Saving needs storage write permission; ShareRemoteApi.saveGoodsMaterial asks for
                    // it and saves the images and copy once it is granted.
                    ShareRemoteApi.saveGoodsMaterial(pageContext, data)
                }
            }
        }
    }
}
