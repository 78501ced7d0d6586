/*
 * Binds a home feed card for a venue (type 1) or a checklist (type 2) from a HomeFeedModel,
 * showing a brand image, title, share button, optional background picture and up to four goods
 * tiles. The brand image falls back to the first goods entry, and the share button's style follows
 * the current account's shopkeeper flag. When a background picture is shown, the goods row moves
 * down. Card and share clicks go to static companion methods, which track the click and then route
 * or open sharing based on data.type. Exposure tracking and the exposure key depend on the model's
 * spmC and scm.
 */
package com.quanoto.modules.home.holder

import app.account.AccountService
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.jsbridge.BridgeHelper
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.base.service.login.model.User
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeFeedModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.widget.HomeVenusGoodsView
import com.quanoto.modules.track.ut.UTTrackHelper
import com.quanoto.modules.weex.event.NewHomeShareListObserver
import app.crop.task.AppRouter
import service.ServiceRouter
import app.util.ScreenUtils

/**
 * 首页会场和清单
 */
open class HomeVenusViewHolder(itemView: View) : BaseHomeViewHolder<HomeFeedModel>(itemView) {

    private val brandImageView: RemoteImageView = itemView.findViewById(R.id.imageView_brand)
    private val titleTextView = itemView.findViewById<TextView>(R.id.textView_title)
    private val shareTextView = itemView.findViewById<TextView>(R.id.textView_share)
    private val bgImageView = itemView.findViewById<RemoteImageView>(R.id.imageView_bg)
    private val goodsLayout = itemView.findViewById<LinearLayout>(R.id.layout_goods)
    private val homeVenusGoodsView1 = itemView.findViewById<HomeVenusGoodsView>(R.id.goodsView_1)
    private val homeVenusGoodsView2 = itemView.findViewById<HomeVenusGoodsView>(R.id.goodsView_2)
    private val homeVenusGoodsView3 = itemView.findViewById<HomeVenusGoodsView>(R.id.goodsView_3)
    private val homeVenusGoodsView4 = itemView.findViewById<HomeVenusGoodsView>(R.id.goodsView_4)

    override fun bindView(data: HomeFeedModel, position: Int, adapter: HomeAdapter) {
        // A non-empty brandPic is used first; otherwise the brandImageUrl in the first goods
        // entry's goodsDetail object is used. For example, an empty brandPic with
        // goods[0].goodsDetail.brandImageUrl set loads that URL.
        var brandImageUrl = data.brandPic
        val goods = data.getGoods(0)
        if ((brandImageUrl == null || brandImageUrl.isEmpty()) && goods != null) {
            val goodsDetail = goods.getJSONObject("goodsDetail")
            if (goodsDetail != null) {
                brandImageUrl = goodsDetail.getString("brandImageUrl")
            }
        }

        // If neither source gives a non-empty string, no image load is started.
        if (brandImageUrl != null && brandImageUrl.isNotEmpty()) {
            brandImageView.startLoadImage(brandImageUrl)
        }
        titleTextView?.text = data.title
        val user: User? = ServiceRouter.getService(AccountService::class.java).user
        // A missing user counts as not registered, because null == true is false; registered
        // shopkeepers get the ash share background.
        val registerShopkeeper = user?.isRegisterShopkeeper() == true
        if (registerShopkeeper) {
            shareTextView.setBackgroundResource(R.drawable.home_drawable_share_ash_bg)
        } else {
            shareTextView.setBackgroundResource(R.drawable.home_drawable_share_bg)
        }
        shareTextView?.setOnClickListener { view -> onShareClick(data, this, position, view) }

        val backgroundPic = data.venueBackgroundPic
        val layoutParams = goodsLayout.layoutParams
        // An empty background hides bgImageView and puts the goods row at the top; otherwise the
        // row is pushed down 66dp so the picture shows above it. The margin changes only when the
        // params are FrameLayout.LayoutParams, and the params are reassigned so the new margin is
        // applied.
        if (backgroundPic.isEmpty()) {
            BridgeHelper.setVisible(bgImageView, false)
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = 0
                goodsLayout.layoutParams = layoutParams
            }
        } else {
            BridgeHelper.setVisible(bgImageView, true)
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = ScreenUtils.dpToPxTruncated(66)
                goodsLayout.layoutParams = layoutParams
            }
            bgImageView.startLoadImage(backgroundPic)
        }

        refreshGoods(data)

        itemView.setOnClickListener { view -> onVenueClick(data, this, position, view) }
    }

    /**
     * Indices 0 to 3 map to tiles 1 to 4, so goods beyond index 3 are not shown.
     */
    private fun refreshGoods(model: HomeFeedModel) {
        val goods1 = model.getGoods(0)
        refreshGood(goods1, homeVenusGoodsView1)
        val goods2 = model.getGoods(1)
        refreshGood(goods2, homeVenusGoodsView2)
        val goods3 = model.getGoods(2)
        refreshGood(goods3, homeVenusGoodsView3)
        val goods4 = model.getGoods(3)
        refreshGood(goods4, homeVenusGoodsView4)
    }

    private fun refreshGood(goods: JSONObject?, goodsView: HomeVenusGoodsView) {
        if (goods != null) {
            goodsView.visibility = View.VISIBLE
            goodsView.bindData(goods)
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space. With two goods, the first
            // two tiles stay in place and slots three and four stay blank.
            goodsView.visibility = View.INVISIBLE
        }
    }

    override fun startExpose(data: HomeFeedModel, position: Int) {
        super.startExpose(data, position)
        // Cards with an empty spmC are not tracked here; the position is sent as a string.
        if (data.spmC.isNotEmpty()) {
            UTTrackHelper.trackExposure(context, data.spmC, position.toString(), data.scm, null)
        }
    }

    override fun getExposeKey(data: IHomeType, position: Int): String {
        if (data is HomeFeedModel) {
            // The scm is appended directly, so scm "x1" gives "home-checklistx1"; any other
            // IHomeType gets the bare prefix.
            return "home-checklist${data.scm}"
        }
        return "home-checklist"
    }

    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method on the class.
         */
        @JvmStatic
        fun onVenueClick(data: HomeFeedModel, holder: HomeVenusViewHolder, position: Int, view: View) {
            val spmC = data.spmC
            // The click is tracked before routing; for a type other than 1 or 2 the click is still
            // tracked but no page opens.
            if (spmC.isNotEmpty()) {
                UTTrackHelper.trackClickScm(holder.context, spmC, position.toString(), data.scm)
            }
            if (data.type == 1) {
                AppRouter(holder.context).route(StringBuilder("https://m.shop.example/shopkeeper/venue/detail?venueId=").append(data.venueId).toString()).start()
            } else if (data.type == 2) {
                AppRouter(holder.context).route(StringBuilder("https://m.shop.example/shopkeeper/topic-list/detail?list_id=").append(data.checklistId).toString()).start()
            }
        }

        @JvmStatic
        fun onShareClick(data: HomeFeedModel, holder: HomeVenusViewHolder, position: Int, view: View) {
            // Type 1 shares the venue by venueId with payload type 2, and type 2 shares the
            // checklist by checklistId with payload type 1. isShopList is always false, and other
            // types do nothing.
            if (data.type == 1) {
                UTTrackHelper.trackClick(holder.context, "feeds-ve-share", position.toString(), data.scm, null)
                NewHomeShareListObserver().onEvent(holder.context, 0, JSONObject(mapOf<String, Any>(
                        "listId" to data.venueId,
                        "isShopList" to false,
                        "type" to 2
                    )), null)
            } else if (data.type == 2) {
                UTTrackHelper.trackClick(holder.context, "feeds-list-share", position.toString(), data.scm, null)
                NewHomeShareListObserver().onEvent(holder.context, 0, JSONObject(mapOf<String, Any>(
                        "listId" to data.checklistId,
                        "isShopList" to false,
                        "type" to 1
                    )), null)
            }
        }
    }
}
