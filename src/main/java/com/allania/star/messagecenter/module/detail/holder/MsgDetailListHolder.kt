/*
 * Binds one MsgList item into a message-detail card: the time, a header with icon and three texts,
 * and one inflated row for each content entry, each row with an optional key and text colour. A
 * tap on the card container sends its view id and the item's jumpLink through the adapter's
 * ActionSender. bindExposureTrack fills the track with a 1-based position and a fixed zone, and
 * names the event after the msgName of the hosting MsgDetailListActivity.
 */
package com.allania.star.messagecenter.module.detail.holder

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack
import com.allania.star.messagecenter.module.detail.ui.MsgDetailListActivity
import com.allania.star.messagecenter.module.home.model.rsp.MsgList
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import app.util.ScreenUtils

/**
 * Registers this holder for MsgList items whose model type is 2.
 */
@ViewHolderBinding(model = MsgList::class, modelType = 2)
class MsgDetailListHolder(itemView: View) : BaseViewHolder<MsgList>(itemView) {

    /**
     * Gives the adapter the layout to inflate for this holder.
     */
    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_detail_item
        }
    }

    override fun bindVM(data: MsgList, posContext: Int, sender: ActionSender) {
        getView<TextView>(R.id.tv_msg_detail_time).text = data.formatTime
        getView<LinearLayout>(R.id.ll_msg_detail_container).setOnClickListener {
            sendAction(sender, posContext, it.id, data.jumpLink)
        }
        val childContainer = getView<LinearLayout>(R.id.ll_msg_detail_container_child)
        // Holders are recycled, so rows from an earlier bind are cleared first; without this the
        // rows would pile up.
        if (childContainer.childCount > 0) {
            childContainer.removeAllViews()
        }
        // The icon is requested at 25dp square, converted to whole pixels.
        ImageLoader.setSizeAndDisplay(
            ImageLoadConfig(
                getView<QuanotoImageView>(
                    R.id.iv_msg_detail_icon
                ), data.header.iconUrl
            ), ScreenUtils.dpToPxTruncated(25), ScreenUtils.dpToPxTruncated(25)
        )
        getView<TextView>(R.id.tv_msg_detail_title).text = data.header.title
        getView<TextView>(R.id.tv_msg_detail_big_title).text = data.header.text
        getView<TextView>(R.id.tv_msg_detail_big_text).text = data.header.bigText
        for (content in data.contentList) {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.messagecenter_view_detail_content, null)
            val tv_msg_detail_content_title = itemView.findViewById<TextView>(R.id.tv_msg_detail_content_title)
            tv_msg_detail_content_title.text = content.keyText
            // An empty string keeps the layout's default colour; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            if (content.keyColor.isNotEmpty()) {
                tv_msg_detail_content_title.setTextColor(Color.parseColor(content.keyColor))
            }
            val tv_msg_detail_content_text = itemView.findViewById<TextView>(R.id.tv_msg_detail_content_text)
            tv_msg_detail_content_text.text = content.text
            if (content.color.isNotEmpty()) {
                tv_msg_detail_content_text.setTextColor(Color.parseColor(content.color))
            }
            childContainer.addView(itemView)
        }
    }

    override fun bindExposureTrack(
        data: MsgList?,
        posContext: Int,
        track: ExposureTrack
    ): ExposureTrack {
        // Outside MsgDetailListActivity the name is empty, so actionType is only the fixed suffix.
        val msgName = (context as? MsgDetailListActivity)?.msgName ?: ""
        track.actionType = "${msgName}曝光事件"
        val exContent: MutableList<ExposureItem> = ArrayList()
        val exposureItem = ExposureItem()
        // posContext is 0-based, so the first item reports "1".
        exposureItem.position = (posContext + 1).toString() + ""
        exposureItem.Zone = "消息列表"
        exContent.add(exposureItem)
        track.exContent = exContent
        return track
    }
}
