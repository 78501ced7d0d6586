/*
 * Flash-sale card on the home list with title and short-title images, a session label, a countdown
 * and two goods slots. Each slot has a picture, a drop label, a price and a price badge image.
 * bindView refills everything from the model on each bind, reads goods fields by key from fastjson
 * objects, and makes the whole card open the model's jumpUrl. Only the first slot decides the
 * must-buy marker. Exposure reports the monitor object when present, under a fixed key.
 */
package com.quanoto.modules.home.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeSecKillModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.widget.CountdownView
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import app.jsbridge.BridgeHelper
import resource.ResourceHelper

class HomeSecKillViewHolder(itemView: View) : BaseHomeViewHolder<HomeSecKillModel>(itemView) {

    private val titleImageView: RemoteImageView = itemView.findViewById(R.id.imageView_title)
    private val subTitleImageView: RemoteImageView = itemView.findViewById(R.id.imageView_sub_title)
    private val sessionTextView: TextView = itemView.findViewById(R.id.textView_session)
    private val countDownTextView: CountdownView = itemView.findViewById(R.id.textView_count_down)
    private val goodsImageView1: RemoteImageView = itemView.findViewById(R.id.imageView_goods_1)
    private val goodsImageView2: RemoteImageView = itemView.findViewById(R.id.imageView_goods_2)
    private val fallTextView1: TextView = itemView.findViewById(R.id.textView_fall_1)
    private val fallTextView2: TextView = itemView.findViewById(R.id.textView_fall_2)
    private val priceTextView1: TextView = itemView.findViewById(R.id.textView_price_1)
    private val priceTextView2: TextView = itemView.findViewById(R.id.textView_price_2)
    private val priceImageView1: RemoteImageView = itemView.findViewById(R.id.imageView_price_1)
    private val priceImageView2: RemoteImageView = itemView.findViewById(R.id.imageView_price_2)
    private val mustBuyImageView: View = itemView.findViewById(R.id.imageView_must_buy)

    /**
     * The lint suppression covers the drop label, whose text is built by joining strings rather
     * than from a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bindView(data: HomeSecKillModel, position: Int, adapter: HomeAdapter) {
        titleImageView.startLoadImage(data.mainTitle)
        subTitleImageView.startLoadImage(data.shortTitle)
        sessionTextView.text = data.subTitle
        // The countdown view receives timeFuture on each bind, and CountdownView itself does the
        // counting.
        countDownTextView.setFeatureTime(data.timeFuture)
        val goods1: JSONObject? = data.getGoods(0)
        if (null != goods1) {
            // A slot is filled only when getGoods returns an entry for its index: slot 1 uses
            // index 0 and slot 2 uses index 1.
            goodsImageView1.startLoadImage(goods1.getString("mainPic"))
            // The label comes first, then fallPrice; for example, a label "Save " and a fallPrice
            // "12" give "Save 12".
            fallTextView1.text = data.label + goods1.getString("fallPrice")
            priceTextView1.text = goods1.getString("platformPrice")
            // getBoolean yields a nullable Boolean, so comparing it with true treats both false
            // and a missing field as not must-buy.
            val isMustBuy: Boolean? = goods1.getBoolean("isMainPush")
            if (isMustBuy == true) {
                BridgeHelper.setVisible(mustBuyImageView, true)
            } else {
                BridgeHelper.setVisible(mustBuyImageView, false)
            }
            // The badge address is fixed and the same for both slots, and it loads only when the
            // slot has goods.
            priceImageView1.startLoadImage("https://gw.alicdn.com/imgextra/i4/O1CN01TBXazP1ErX987wShU_!!6000000000405-2-tps-225-72.png")
        }
        val goods2: JSONObject? = data.getGoods(1)
        if (null != goods2) {
            goodsImageView2.startLoadImage(goods2.getString("mainPic"))
            fallTextView2.text = data.label + goods2.getString("fallPrice")
            priceTextView2.text = goods2.getString("platformPrice")
            priceImageView2.startLoadImage("https://gw.alicdn.com/imgextra/i4/O1CN01TBXazP1ErX987wShU_!!6000000000405-2-tps-225-72.png")
        }
        // The whole card is the click target, not a single goods slot.
        itemView.setOnClickListener {
            GlobalEventHandler.handleEvent(data.jumpUrl)
        }
    }

    override fun startExpose(data: HomeSecKillModel, position: Int) {
        super.startExpose(data, position)
        val monitorEntity: JSONObject? = data.monitor
        // The exposure report is skipped when the model has no monitor object.
        if (null != monitorEntity) {
            ResourceHelper.reportExpose(monitorEntity)
        }
    }

    /**
     * A constant key, so every flash-sale card is exposed under the same name whatever its
     * position.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String {
        return EXPOSE_KEY
    }

    companion object {
        private const val EXPOSE_KEY: String = "miaosha"
    }
}
