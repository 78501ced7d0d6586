/*
 * Home list section with a fixed background image, a title image, a more image and four goods
 * cells. The three decorative images load once in init from fixed addresses because they do not
 * depend on the model. bindView only sets the title's click target and fills each goods cell from
 * the model by index 0 to 3. Exposure adds the model's monitor report after the base exposure,
 * under one constant key for every instance.
 */
package com.quanoto.modules.home.holder

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.facebook.drawee.drawable.ScalingUtils
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeNewShopkeeperModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.widget.HomeNewShopkeeperGoodsView
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

class HomeNewShopkeeperViewHolder(itemView: View) : BaseHomeViewHolder<HomeNewShopkeeperModel>(itemView) {

    private val bgImageView: RemoteImageView = itemView.findViewById(R.id.imageView_bg)
    private val titleLayout: View = itemView.findViewById(R.id.layout_title)
    private val titleImageView: RemoteImageView = itemView.findViewById(R.id.imageView_title)
    private val moreImageView: RemoteImageView = itemView.findViewById(R.id.imageView_more)
    private val goodsView1: HomeNewShopkeeperGoodsView = itemView.findViewById(R.id.goodsView_1)
    private val goodsView2: HomeNewShopkeeperGoodsView = itemView.findViewById(R.id.goodsView_2)
    private val goodsView3: HomeNewShopkeeperGoodsView = itemView.findViewById(R.id.goodsView_3)
    private val goodsView4: HomeNewShopkeeperGoodsView = itemView.findViewById(R.id.goodsView_4)

    init {
        // FIT_XY stretches the background to the view's bounds and ignores the image's aspect
        // ratio.
        bgImageView.setImageScaleType(ScalingUtils.ScaleType.FIT_XY)
        bgImageView.startLoadImage("https://gw.alicdn.com/imgextra/i4/O1CN01LlmdRi1tFQS4mJPip_!!6000000005872-2-tps-1077-488.png")
        titleImageView.startLoadImage("https://gw.alicdn.com/imgextra/i2/O1CN017jR5271yWREvc1eTD_!!6000000006586-2-tps-381-45.png")
        // FIT_CENTER keeps the more image whole and in proportion inside its bounds.
        moreImageView.setImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        moreImageView.startLoadImage("https://gw.alicdn.com/imgextra/i3/O1CN01dwJvay1iw3XfvZbw6_!!6000000004476-2-tps-180-57.png")
    }

    /**
     * Fills one goods cell from the model's goods entry at index; when getGoods returns null, the
     * cell is not touched.
     */
    private fun bindGoodsData(
        view: HomeNewShopkeeperGoodsView,
        model: HomeNewShopkeeperModel,
        index: Int
    ) {
        val data: JSONObject? = model.getGoods(index)
        if (null != data) {
            view.setData(data)
        }
    }

    override fun bindView(data: HomeNewShopkeeperModel, position: Int, adapter: HomeAdapter) {
        // Only the title row is clickable here, not the whole item. The listener is replaced on
        // each bind, so it always uses the current model's jumpUrl.
        titleLayout.setOnClickListener {
            GlobalEventHandler.handleEvent(data.jumpUrl)
        }
        // Cells map one-to-one to goods indices, so goodsView1 gets index 0 and goodsView4 gets
        // index 3.
        bindGoodsData(goodsView1, data, 0)
        bindGoodsData(goodsView2, data, 1)
        bindGoodsData(goodsView3, data, 2)
        bindGoodsData(goodsView4, data, 3)
    }

    /**
     * The base exposure runs first, and then the monitor object is reported without a null check.
     */
    override fun startExpose(data: HomeNewShopkeeperModel, position: Int) {
        super.startExpose(data, position)
        ResourceHelper.reportExpose(data.monitor)
    }

    /**
     * Every position and model gives the same key, so this section is exposed under one name.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String = EXPOSE_KEY


    companion object {
        private const val EXPOSE_KEY: String = "newShopkeeper"
    }
}
