/*
 * Binds the featured module card: two title images and a subtitle, then either two goods entries
 * with price and earn text or a single label image. A tap anywhere on the card opens the module's
 * jumpUrl through goCampaign, and exposure reports the model's monitor.
 */
package com.quanoto.modules.home.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeFeaturedModel
import com.quanoto.modules.home.model.IHomeType
import app.lorbeto.getSaveOrEarnText
import app.jsbridge.BridgeHelper
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

/**
 * @文件描述: 首页精选模块
 */
class HomeFeaturedViewHolder(item: View) : BaseHomeViewHolder<HomeFeaturedModel>(item) {
    /**
     * All views are looked up once, when the holder is created, and reused on every bind.
     */
    private val titleImageView = item.findViewById<RemoteImageView>(R.id.imageView_title)
    private val shortTitleImageView = item.findViewById<RemoteImageView>(R.id.imageView_sub_title)
    private val subTitleTextView = item.findViewById<TextView>(R.id.textView_short_title)
    private val goodsImageView1 = item.findViewById<RemoteImageView>(R.id.imageView_goods_1)
    private val goodsImageView2 = item.findViewById<RemoteImageView>(R.id.imageView_goods_2)
    private val priceTextView1 = item.findViewById<TextView>(R.id.textView_price_1)
    private val priceTextView2 = item.findViewById<TextView>(R.id.textView_price_2)
    private val earnTextView1 = item.findViewById<TextView>(R.id.textView_earn_price_1)
    private val earnTextView2 = item.findViewById<TextView>(R.id.textView_earn_price_2)
    private val goodsLayout = item.findViewById<View>(R.id.layout_goods)
    private val featuredImageView = item.findViewById<RemoteImageView>(R.id.imageView_featured)

    @SuppressLint("SetTextI18n")
    override fun bindView(data: HomeFeaturedModel, pos: Int, adapter: HomeAdapter) {
        // 设置标题
        titleImageView.startLoadImage(data.mainTitle)
        shortTitleImageView.startLoadImage(data.shortTitle)
        subTitleTextView.text = data.subTitle
        // 设置商品
        if (data.labelImg.isEmpty()) {
            BridgeHelper.setVisible(goodsLayout, true)
            BridgeHelper.setVisible(featuredImageView, false)
            // When getGoods returns null for an index, that slot's views keep whatever they showed
            // before.
            data.getGoods(0)?.let {
                goodsImageView1.startLoadImage(it.getString("mainPic"))
                priceTextView1.text = it.getString("platformPrice")
                // Example: if getSaveOrEarnText returns "X" and markupInterval is "5-10", the text
                // is "X¥5-10".
                earnTextView1.text = "${getSaveOrEarnText()}¥${it.getString("markupInterval")}"
            }
            data.getGoods(1)?.let {
                goodsImageView2.startLoadImage(it.getString("mainPic"))
                priceTextView2.text = it.getString("platformPrice")
                earnTextView2.text = "${getSaveOrEarnText()}¥${it.getString("markupInterval")}"
            }
        } else {
            BridgeHelper.setVisible(goodsLayout, false)
            BridgeHelper.setVisible(featuredImageView, true)
            featuredImageView.startLoadImage(data.labelImg)
        }
        // Set on every bind so a tap uses the current data, not that of an earlier bind of this
        // reused holder.
        itemView.setOnClickListener { goCampaign(data, it) }
    }

    override fun startExpose(data: HomeFeaturedModel, pos: Int) {
        super.startExpose(data, pos)
        // Nothing is reported when the model has no monitor.
        data.monitor?.let {
            ResourceHelper.reportExpose(it)
        }
    }

    override fun getExposeKey(data: IHomeType, pos: Int): String {
        return "jingxuan"
    }

    companion object {
        /**
         * Opens the module's link.
         */
        @JvmStatic
        fun goCampaign(data: HomeFeaturedModel, view: View?) {
            GlobalEventHandler.handleEvent(data.jumpUrl)
        }
    }
}
