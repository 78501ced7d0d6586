package com.allania.star.messagecenter.module.home.holder

import ui.setViewVisible
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack
import com.allania.star.messagecenter.module.home.model.rsp.MsgList
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import app.util.ScreenUtils

/**
 * 活动消息
 */
@ViewHolderBinding(model = MsgList::class, modelType = 2)
class MsgActivityHolder constructor(itemView: View) : BaseViewHolder<MsgList>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_child
        }
    }

    //消息活动图片距离左右padding 10dp
    val imgWidthPadding = ScreenUtils.dpToPxFloat(context, 10f)

    /**
     * The image is three times as wide as it is high.
     */
    val widthHeightRate = 3f

    /**
     * Screen width minus 10dp on each side and a further 2dp, e.g. 1080px at density 3 gives 1080
     * - 60 - 6 = 1014px.
     */
    val imgWidth = ScreenUtils.getScreenWidth() - 2 * imgWidthPadding - ScreenUtils.dpToPxFloat(context, 2f)

    val roundRadius = ScreenUtils.dpToPxFloat(context, 4f)

    override fun bindExposureTrack(model: MsgList?, sender: Int, e: ExposureTrack): ExposureTrack? {
        // With no model or no exposureActionType, only the suffix is sent.
        e.actionType = (model?.exposureActionType ?: "") + "曝光事件"
        val exContent: MutableList<ExposureItem> = ArrayList()
        val exposureItem = ExposureItem()
        exposureItem.position = model?.exposurePos ?: ""
        exposureItem.Zone = "消息列表"
        exContent.add(exposureItem)
        e.exContent = exContent
        return e
    }

    override fun bindVM(model: MsgList, sender: Int, adapter: ActionSender) {

        //消息时间
        val time = getView<TextView>(R.id.iv_msg_activity_time)
        time.text = model.formatTime

        //跳转，状态为4（活动结束）时不跳转
        getView<RelativeLayout>(R.id.ll_msg_detail_container).setOnClickListener {
            if (model.status != 4) {
                sendAction(adapter, sender, R.id.ll_msg_detail_container, model.jumpLink)
            }
        }
        //活动图片
        val iv = getView<QuanotoImageView>(R.id.iv_msg_activity_img)
        iv.layoutParams.width = imgWidth.toInt()
        // Height follows the 3:1 ratio, e.g. 1014px wide gives 338px high.
        iv.layoutParams.height = (imgWidth / widthHeightRate).toInt()
        val config = ImageLoadConfig(iv, model.picUrl)
        //左上、右上、右下和左下的圆角半径
        config.cornerRadii = floatArrayOf(roundRadius, roundRadius, 0f, 0f)
        // Integer width / 3 gives the same height as the layout above, e.g. 1014 / 3 = 338.
        ImageLoader.setSizeAndDisplay(config, iv.layoutParams.width, iv.layoutParams.width / 3)
        //活动标题
        val title = getView<TextView>(R.id.tv_msg_activity_title)
        title.text = model.title


        //活动内容
        val subTitle = getView<TextView>(R.id.tv_msg_activity_content)
        //没有 活动内容 隐藏文字
        setViewVisible(subTitle, !TextUtils.isEmpty(model.content))
        subTitle.text = model.content
        //活动结束蒙层展示、
        if (model.status == 4) {
            val endMask = getView<TextView>(R.id.tv_msg_activity_end_mask)
            // The mask takes the image width so it lines up with the image above it.
            endMask.layoutParams.width = imgWidth.toInt()
            setViewVisible(endMask, true)
            //活动结束，activity title content 变灰
            title.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC))
            subTitle.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC))

        } else {
            // Views are reused, so the mask and colours are reset for activities that are not
            // ended.
            setViewVisible(getView<TextView>(R.id.tv_msg_activity_end_mask), false)
            title.setTextColor(ContextCompat.getColor(context, R.color.black_333333))
            subTitle.setTextColor(ContextCompat.getColor(context, R.color.gray_999999))

        }

    }


}
