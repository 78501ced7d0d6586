/*
 * Home list card showing a title image, a subtitle text and the picture of the first goods entry;
 * a tap anywhere on the card opens the model's jumpUrl. Views are looked up once in the
 * constructor and refilled on each bind. Exposure reports the model's monitor object only when one
 * is present, under a fixed key.
 */
package com.quanoto.modules.home.holder

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.facebook.drawee.drawable.ScalingUtils
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeOverseasModel
import com.quanoto.modules.home.model.IHomeType
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

/**
 * 海外直购
 */
class HomeOverseasViewHolder(itemView: View) : BaseHomeViewHolder<HomeOverseasModel>(itemView) {

    private val titleImageView: RemoteImageView = itemView.findViewById(R.id.imageView_title)
    private val subTitleTextView: TextView = itemView.findViewById(R.id.textView_sub_title)
    private val goodsImageView: RemoteImageView = itemView.findViewById(R.id.imageView_overseas)

    init {
        // FIT_CENTER keeps the goods picture whole and in proportion inside the view.
        goodsImageView.setImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
    }

    override fun bindView(data: HomeOverseasModel, position: Int, adapter: HomeAdapter) {
        // mainTitle is used as an image address, not as text.
        titleImageView.startLoadImage(data.mainTitle)
        subTitleTextView.text = data.subTitle

        // Only the first goods entry is shown. Its mainPic field is the picture address, read as a
        // string that may be null.
        val goods: JSONObject? = data.getGoods(0)
        if (null != goods) {
            val url: String? = goods.getString("mainPic")
            goodsImageView.startLoadImage(url)
        }
        itemView.setOnClickListener {
            GlobalEventHandler.handleEvent(data.jumpUrl)
        }
    }

    override fun startExpose(data: HomeOverseasModel, position: Int) {
        super.startExpose(data, position)
        val monitorEntity: JSONObject? = data.monitor
        // The report is skipped when the model has no monitor object.
        if (null != monitorEntity) {
            ResourceHelper.reportExpose(monitorEntity)
        }
    }

    /**
     * The key does not depend on data or position, so every card of this type shares it.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String {
        return EXPOSE_KEY
    }

    companion object {
        private const val EXPOSE_KEY: String = "haiwaizhigou"
    }
}
