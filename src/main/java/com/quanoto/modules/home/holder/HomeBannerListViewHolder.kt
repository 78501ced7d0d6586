/*
 * Shows one or two banner images in a row; tapping one opens its banner's jumpUrl. bindView builds
 * new image views only when the banner count differs from the count stored in the container's tag.
 * Otherwise it reloads images into the existing views, found by their "image<index>" tags. Each
 * image carries its Banner under R.id.view_extra_tag1, which the shared click listener reads back.
 */
package com.quanoto.modules.home.holder

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.Banner
import com.quanoto.modules.home.model.HomeBannerHolderModel
import com.quanoto.modules.home.model.IHomeType
import app.util.ScreenUtils
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler
import resource.ResourceHelper

/**
 * 首页BannerVH
 */
class HomeBannerListViewHolder(itemView: View) : BaseHomeViewHolder<HomeBannerHolderModel>(itemView) {
    /**
     * The item view must be a LinearLayout; images and the divider are added to it in order.
     */
    private val container = (itemView as LinearLayout)
    private val listener: View.OnClickListener = View.OnClickListener { v ->
        val banner = v.getTag(R.id.view_extra_tag1)
        if (banner is Banner) {
            GlobalEventHandler.handleEvent(banner.jumpUrl)
        }
    }

    private fun newImageLayoutParams(width: Int, height: Int, marginTop: Int, marginBottom: Int): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(width, height).apply {
            topMargin = marginTop
            bottomMargin = marginBottom
        }
    }

    private fun newImageView(pos: Int): RemoteImageView {
        return RemoteImageView(context).also {
            it.setOnClickListener(listener)
            it.setCornerRadius(ScreenUtils.dp2px(4f).toFloat(), ContextCompat.getColor(it.context, R.color.color_F6F6F6))
            // The plain tag marks the image's position for rebinding and is separate from the
            // keyed tag that holds its Banner.
            it.tag = "image$pos"
        }
    }

    override fun bindView(data: HomeBannerHolderModel, pos: Int, adapter: HomeAdapter) {
        // Example at density 3 on a 1080 px screen: width is 1080 - 48 = 1032. One banner is then
        // 1032*188/718 = 270 px high; two banners are (1032-12)/2 = 510 px wide and 510*152/355 =
        // 218 px high.
        val width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(16f)
        val count = data.bannerList.size
        // container.tag holds the banner count of the views built last; an equal count reuses
        // them, and anything else rebuilds.
        val rebind = container.tag == count
        // 1、复用已存在的视图
        if (rebind) {
            data.bannerList.forEachIndexed { index, banner ->
                val image = container.findViewWithTag<RemoteImageView>("image$index")
                image?.let {
                    it.startLoadImage(banner.image)
                    it.setTag(R.id.view_extra_tag1, banner)
                }
            }
            return
        }
        // 2、移除已存在的视图
        container.removeAllViews()
        // 3、创建新的视图
        // 3.1 创建图片
        when (count) {
            // Only counts 1 and 2 build views. Any other count leaves the container empty and its
            // tag null, so the next bind rebuilds again.
            1 -> {
                val bannerImg = newImageView(0)
                val banner = data.bannerList[0]
                bannerImg.startLoadImage(banner.image)
                bannerImg.setTag(R.id.view_extra_tag1, banner)
                val imageHeight = (width * 188 / 718f).toInt()
                container.addView(bannerImg, newImageLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight, data.marginTop, data.marginBottom))
                container.tag = count
            }
            2 -> {
                val divider = ScreenUtils.dp2px(4f)
                val imageWidth = (width - divider) / 2
                val imageHeight = (imageWidth * 152 / 355f).toInt()
                // 左边
                var bannerImg = newImageView(0)
                var banner = data.bannerList[0]
                bannerImg.startLoadImage(banner.image)
                bannerImg.setTag(R.id.view_extra_tag1, banner)
                container.addView(bannerImg, newImageLayoutParams(imageWidth, imageHeight, data.marginTop, data.marginBottom))
                // 间隔
                container.addView(View(context), LinearLayout.LayoutParams(divider, imageHeight))
                // 右边
                bannerImg = newImageView(1)
                banner = data.bannerList[1]
                bannerImg.startLoadImage(banner.image)
                bannerImg.setTag(R.id.view_extra_tag1, banner)
                container.addView(bannerImg, newImageLayoutParams(imageWidth, imageHeight, data.marginTop, data.marginBottom))
                container.tag = count
            }
            else -> container.tag = null
        }
    }

    /**
     * Reports the monitor of each banner in the model's list.
     */
    override fun startExpose(data: HomeBannerHolderModel, pos: Int) {
        super.startExpose(data, pos)
        data.bannerList.forEach {
            ResourceHelper.reportExpose(it.monitor)
        }
    }

    override fun getExposeKey(data: IHomeType, pos: Int): String {
        return "jrzt-banner"
    }
}
