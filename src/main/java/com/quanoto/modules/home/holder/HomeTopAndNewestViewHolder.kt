/*
 * Binds the home feed row with two side-by-side panels: the top list on the left and the newest
 * goods on the right, each filled from one sub-model of a HomeTopAndNewestModel. Each panel is
 * filled only when its sub-model is present, and its click passes that sub-model's jumpUrl to
 * GlobalEventHandler. Exposure goes through the base class, then is reported once more for each
 * sub-model that has a monitor.
 */
package com.quanoto.modules.home.holder

import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeActivityModel
import com.quanoto.modules.home.model.HomeTopAndNewestModel
import com.quanoto.modules.home.model.IHomeType
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

/**
 * 首页Top榜和新品上架
 */
class HomeTopAndNewestViewHolder(itemView: View) : BaseHomeViewHolder<HomeTopAndNewestModel>(itemView) {

    /**
     * Views whose names end in 1 belong to the top-list panel, and views ending in 2 belong to the
     * newest-goods panel.
     */
    private val layout1 = itemView.findViewById<View>(R.id.layout1)
    private val titleImageView1 = itemView.findViewById<RemoteImageView>(R.id.imageView_title_1)
    private val subTitleTextView1 = itemView.findViewById<TextView>(R.id.textView_sub_title_1)
    private val tipImageView1 = itemView.findViewById<RemoteImageView>(R.id.imageView_tip_1)
    private val goodsImageView1 = itemView.findViewById<RemoteImageView>(R.id.imageView_goods_1)

    private val layout2 = itemView.findViewById<View>(R.id.layout2)
    private val titleImageView2 = itemView.findViewById<RemoteImageView>(R.id.imageView_title_2)
    private val subTitleTextView2 = itemView.findViewById<TextView>(R.id.textView_sub_title_2)
    private val tipImageView2 = itemView.findViewById<RemoteImageView>(R.id.imageView_tip_2)
    private val goodsImageView2 = itemView.findViewById<RemoteImageView>(R.id.imageView_goods_2)

    override fun bindView(data: HomeTopAndNewestModel, position: Int, adapter: HomeAdapter) {

        // When topListModel is null, this block is skipped, so no view of panel 1 is set and no
        // click listener is attached.
        val topModel = data.topListModel
        if (topModel != null) {
            titleImageView1?.startLoadImage(topModel.mainTitle)
            subTitleTextView1.text = topModel.subTitle
            tipImageView1.startLoadImage(topModel.shortTitle)
            // Only the first goods entry is used, and only its mainPic string; if index 0 holds
            // nothing, the goods image is not loaded.
            val goodsDetail = topModel.getGoods(0)
            if (goodsDetail != null) {
                goodsImageView1.startLoadImage(goodsDetail.getString("mainPic"))
            }
            layout1.setOnClickListener { view -> openTopJumpUrl(topModel, view) }
        }

        val newestModel = data.newGoodsModel
        if (newestModel != null) {
            titleImageView2.startLoadImage(newestModel.mainTitle)
            subTitleTextView2.text = newestModel.subTitle
            tipImageView2.startLoadImage(newestModel.shortTitle)
            val goodsDetail = newestModel.getGoods(0)
            if (goodsDetail != null) {
                goodsImageView2.startLoadImage(goodsDetail.getString("mainPic"))
            }
            layout2.setOnClickListener { view -> openNewestJumpUrl(newestModel, view) }
        }
    }

    /**
     * The key is the same constant for every item and position, so all rows of this type share one
     * exposure key.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String {
        return "top-newest"
    }

    override fun startExpose(data: HomeTopAndNewestModel, position: Int) {
        super.startExpose(data, position)
        // Each monitor that is present gets its own report, so one exposure adds zero to two
        // reports beyond what the base class does.
        data.topListModel?.monitor?.let {
            ResourceHelper.reportExpose(it)
        }
        data.newGoodsModel?.monitor?.let {
            ResourceHelper.reportExpose(it)
        }
    }

    companion object {
        /**
         * 打开新品上架的跳转链接
         */
        fun openNewestJumpUrl(model: HomeActivityModel, view: View) {
            // The view argument is not read; this method and the one below pass the model's
            // jumpUrl to GlobalEventHandler in the same way.
            GlobalEventHandler.handleEvent(model.jumpUrl)
        }

        fun openTopJumpUrl(model: HomeActivityModel, view: View) {
            GlobalEventHandler.handleEvent(model.jumpUrl)
        }
    }
}
