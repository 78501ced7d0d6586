package com.allania.star.goodsdetail.modules.material.ui

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanoto.base.service.login.model.User
import com.quanoto.modules.brick.base.ui.list.BaseListFragment
import com.quanoto.modules.track.exposure.ExposureInjector
import com.quanoto.modules.track.exposure.InjectorMap
import com.allania.base.model.ShareGoodsData
import com.allania.base.widget.AlbumPreviewActivity
import com.allania.base.widget.empty.EmptyView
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
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.Observable

import com.quanoto.modules.net.RequestHelper
import lib.app.common.service.goods.GoodsDetailService
import lib.app.feature.account.UserServiceImpl
import lib.app.feature.goodsdetail.R
import lib.app.feature.goodsdetail.modules.detail.OpenGoodsDetailService
import lib.app.feature.goodsdetail.modules.material.MaterialView
import lib.app.feature.goodsdetail.modules.material.presenter.MaterialPresenter
import lib.base.core.service.ServiceLocator
import com.quanoto.base.service.share.ShareService
import lib.base.core.service.user.UserService
import lib.base.core.util.AppUtils
import lib.base.core.util.PriceUtils
import app.collection.JsonUtils
import lib.base.ui.brick.list.adapter.BaseViewHolder
import lib.base.ui.brick.list.adapter.OnItemActionListener
import lib.base.ui.brick.mvp.core.BindPresenter
import lib.base.ui.brick.mvp.core.PresenterAware
import com.quanoto.modules.track.exposure.ExposureHelper
import lib.base.ui.track.exposure.InjectorStore
import lib.base.web.popup.dialog.WebDialogBuilder
import lib.device.system.network.state.NetworkUtils

@BindPresenter(presenterClz = MaterialPresenter::class)
class GoodsDetailMaterialFragment : BaseListFragment<MaterialShowView>(), MaterialView, PresenterAware<MaterialPresenter> {

    lateinit var layoutManager : GridLayoutManager
    lateinit var presenter: MaterialPresenter
    var goodsId: String = ""

    override fun bindListView(): RecyclerView {
        val recyclerView = super.bindListView()
        // layoutManager is lateinit and only assigned in getListLayoutMgt, so that must have run
        // inside super.bindListView or this access throws. Items that are not a MaterialShowView
        // get 3 spans, a full row of the 3-column grid.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return (adapter?.dataList?.get(position) as? MaterialShowView)?.spanSizeCount ?: 3
            }
        })
        // Action 1 opens the image preview. Action 2 is a button click whose extra carries the
        // clicked view id.
        adapter?.itemActionListener = object : OnItemActionListener {
            override fun onItemAction(holder: BaseViewHolder<*>?, position: Int, action: Int, extra: Any?) {
                val materialView = holder?.t as MaterialShowView
                when(action) {

                    1 -> {
                        val elements = materialView.materialData.elements
                        AlbumPreviewActivity.launch(activity!!, arrayListOf(*elements), materialView.imgIndex, materialView.itemDotIndex, goodsId)
                    }

                    2 -> {
                        val materialData: MaterialItem = materialView.materialData
                        val goodsDetailModel = ServiceLocator.getService(GoodsDetailService::class.java) as OpenGoodsDetailService
                        // If the cached detail cannot be parsed, the click is dropped and no click
                        // event is tracked.
                        val goodsDetail = JsonUtils.parseObject(goodsDetailModel.getGoodsDetailEntity(activity!!), GoodsDetail::class.java)
                            ?: return
                        val viewId = extra as Int
                        if (viewId == R.id.ll_material_share_btn) {
                            // When shopGoodsStatus is 1, the change-price dialog replaces sharing.
                            // The click is still tracked below.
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
                                    // The commission title is used only for a positive price. Zero
                                    // or negative keeps the plain title.
                                    if (commissionPrice > 0.0f) {
                                        shareTitle = "赚" + PriceUtils.formatPrice(commissionPrice)
                                    }
                                    SpannableString(shareTitle)
                                        .setSpan(ForegroundColorSpan(Color.parseColor("#FF1C1E")), 0, shareTitle.length, 0)
                                }
                                materialPresenter.mView.shareFunc(materialPresenter.buildShareGoodsData(goodsDetail, materialData))
                            }
                            // The event name carries the item index, so item 4 is tracked as
                            // "material_4".
                            AppUtils.trackClickEvent(activity, "material_" + materialView.itemDotIndex, "share", null, goodsId, null)
                        } else if (viewId == R.id.ll_material_save_btn) {
                            if (goodsDetail.shopGoodsStatus == 1) {
                                (activity as GoodsDetailActivity).showChangePriceDialog(goodsDetail)
                            } else {
                                val materialPresenter = presenter
                                materialPresenter.mView.saveFunc(materialPresenter.buildShareGoodsData(goodsDetail, materialData))
                            }
                            AppUtils.trackClickEvent(activity, "material_" + materialView.itemDotIndex, "save", null, goodsId, null)
                        }
                    }

                }

            }

        }
        recyclerView!!.let {
            // Registers one exposure injector per fragment class and list view. If bindListView
            // runs again, it logs a warning instead of injecting twice.
            if (InjectorStore.get(javaClass, it) == null) {
                val injector = ExposureInjector()
                injector.bindLifecycleOwner(this)
                injector.inject(it)
                InjectorMap.getInstance().register(this.javaClass, it, injector)
            } else {
                Log.w(ExposureHelper::class.java.simpleName, "Already registered: " + it.javaClass.canonicalName)
            }
        }

        return recyclerView
    }

    companion object {
        @JvmStatic
        fun newInstance():GoodsDetailMaterialFragment = GoodsDetailMaterialFragment()
    }

    override fun shouldFlowTrack(): Boolean {
        return false
    }

    override fun inflateLayoutId(): Int {
        val layoutId = R.layout.goodsdetail_fragment_material
        // pageSize is set here so the page request in initDataByPageNo sends 20 per page.
        pageSize = 20
        return layoutId
    }

    override fun enableLoadMore(): Boolean {
        return true
    }

    override fun getListLayoutMgt(): LinearLayoutManager {
        // Three columns, matching the 3-span fallback in the span lookup.
        layoutManager = GridLayoutManager(getActivity(), 3)
        return layoutManager
    }

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>> {
        return mutableListOf(
            GoodsDetailMaterialTopHolder::class.java ,
            GoodsDetailMaterialMidHolder::class.java ,
            GoodsDetailMaterialBotHolder::class.java
        )
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun initDataByPageNo(pageNo: Int) {
        super.initDataByPageNo(pageNo)
        // No request is sent until firstLoadData supplies a non-empty goodsId.
        if (goodsId.length > 0) {
            val materialPresenter = presenter
            val materialGoodsId = goodsId
            // Paging values are sent as strings. Page 2 sends "2" and "20".
            val paramData = Material(materialGoodsId, pageNo.toString(), pageSize.toString())
            Observable.create<GoodsDetailMaterial> { emitter ->
                RequestHelper.sendGetRequest("/api/goods/material", paramData, GoodsDetailMaterial::class.java, emitter)
            }
                .compose<GoodsDetailMaterial> { upstream ->
                    RequestHelper.applyViewTransformer(materialPresenter.mView, true, upstream)
                }
                .subscribe({ material -> materialPresenter.onMaterialLoaded(materialGoodsId, material) },
                    { throwable -> materialPresenter.onMaterialError(throwable) })
        }
    }

    override fun bindView() {
        super.bindView()
        //空页面
        val emptyView = EmptyView(context!!)
        emptyView.emptyTextView.text = "暂无素材"
        mLoadingView.setEmptyView(emptyView)
    }

    override fun initPresenter(p: MaterialPresenter) {
        presenter = p
    }


    override fun showMaterialList(materialDataList: List<MaterialShowView>) {
        // Only an empty first page shows the empty view and turns off load more. An empty later
        // page leaves load more on.
        if (materialDataList.isEmpty() && pageNo == 1) {
            mLoadingView.setVisibility(View.VISIBLE)
            mLoadingView.emptyShow()
            refreshLayout?.setEnableLoadMore(false)
        } else {
            refreshLayout?.setEnableLoadMore(enableLoadMore())
        }
        setAdapterData(materialDataList)
    }

    /**
     * Sets the id before the request, because initDataByPageNo skips the request while goodsId is
     * empty.
     */
    fun firstLoadData(goodsId: String) {
        this.goodsId = goodsId
        initDataByPageNo(1)
    }

    override fun shareFunc(shareGoodsData: ShareGoodsData) {
        val user: User? = (ServiceLocator.getService(UserService::class.java) as UserServiceImpl).getUser()
        // Registered shopkeepers get the interdiction dialog instead of a share, and the method
        // returns before any other check.
        if (user != null && user.isRegisterShopkeeper()) {
            val dialog = WebDialogBuilder(context)
                .load("https://m.shop.example/native/dialog/interdiction?source=share")
            dialog.show(dialog.showOption)
            return
        }
        val shareService = ServiceLocator.getService(ShareService::class.java)
        if (shareService != null && context != null) {
            val pageContext: Context = context!!
            // The JSON round trip gives the preview a separately parsed ShareGoodsData. If parsing
            // yields null, nothing happens.
            val content = JsonUtils.toJSONString(shareGoodsData)
            android.util.Log.i("ShareServiceImpl", content)
            val data = JsonUtils.parseObject(content, ShareGoodsData::class.java)
            if (data != null) {
                val currentUser: User? = (ServiceLocator.getService(UserService::class.java) as UserServiceImpl).getUser()
                // The same shopkeeper check is repeated with a freshly fetched user.
                if (currentUser != null && currentUser.isRegisterShopkeeper()) {
                    val dialog = WebDialogBuilder(pageContext)
                        .load("https://m.shop.example/native/dialog/interdiction?source=share")
                    dialog.show(dialog.showOption)
                } else if (!NetworkUtils.isConnected()) {
                    AppUtils.showToast(pageContext, lib.app.feature.share.core.R.string.net_error_retry)
                } else {
                    android.util.Log.i("ShareRemoteApi", data.toString())
                    ShareImgPreviewActivity.launch(pageContext, data)
                }
            }
        }
    }

    override fun saveFunc(shareGoodsData: ShareGoodsData) {
        val user: User? = (ServiceLocator.getService(UserService::class.java) as UserServiceImpl).getUser()
        // Saving is blocked for registered shopkeepers in the same way as sharing.
        if (user != null && user.isRegisterShopkeeper()) {
            val dialog = WebDialogBuilder(context)
                .load("https://m.shop.example/native/dialog/interdiction?source=share")
            dialog.show(dialog.showOption)
            return
        }
        val shareService = ServiceLocator.getService(ShareService::class.java)
        if (shareService != null && context != null) {
            val pageContext: Context = context!!
            val content = JsonUtils.toJSONString(shareGoodsData)
            android.util.Log.i("ShareServiceImpl", content)
            val data = JsonUtils.parseObject(content, ShareGoodsData::class.java)
            if (data != null) {
                val currentUser: User? = (ServiceLocator.getService(UserService::class.java) as UserServiceImpl).getUser()
                if (currentUser != null && currentUser.isRegisterShopkeeper()) {
                    val dialog = WebDialogBuilder(pageContext)
                        .load("https://m.shop.example/native/dialog/interdiction?source=share")
                    dialog.show(dialog.showOption)
                } else if (!NetworkUtils.isConnected()) {
                    AppUtils.showToast(pageContext, lib.app.feature.share.core.R.string.net_error_retry)
                } else {
                    android.util.Log.i("ShareRemoteApi", data.toString())
                    // Saving needs storage write permission. Both granted and denied results go to
                    // ShareRemoteApi.handleSavePermission, which decides what happens next.
                    AppUtils.requestPermissions(
                        pageContext,
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                        { granted, denied -> ShareRemoteApi.handleSavePermission(pageContext, data, granted, denied) },
                        null
                    )
                }
            }
        }
    }
}
