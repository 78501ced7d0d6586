package com.allania.star.messagecenter.module.home.holder

import ui.setViewVisible
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack
import com.allania.star.messagecenter.module.home.model.rsp.MsgDetailModel
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import app.util.ScreenUtils

/**
 * 消息详情
 */
@ViewHolderBinding(model = MsgDetailModel::class, modelType = 7)
class MsgItemDetailHolder(itemView: View) : BaseViewHolder<MsgDetailModel?>(itemView) {

    companion object {
        // 当前Holder会触发的事件类型
        const val ACTION_TYPE = 3
    }

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_home_item
        }
    }

    override fun bindExposureTrack(model: MsgDetailModel?, sender: Int, e: ExposureTrack): ExposureTrack? {
        val exposureItem = ExposureItem()
        // Exposure position is 1-based, e.g. sender 0 reports "1".
        exposureItem.position = (sender + 1).toString()
        exposureItem.scm = model?.scm
        //构造当前元素的列表
        val exContent: MutableList<ExposureItem> = ArrayList()
        exContent.add(exposureItem)
        //绑定到track，曝光时，会处理这个绑定的数据
        e.exContent = exContent
        return e
    }

    override fun bindVM(model: MsgDetailModel?, sender: Int, listener: ActionSender?) {

        // Nothing is bound for a null model, including the click listener.
        model ?: return

        //设置时间
        getView<TextView>(R.id.textView_time).text = model.showTime ?: ""

        //图片
        val imageView = getView<QuanotoImageView>(R.id.imageView)
        // Hidden when picUrl is null or empty.
        if (TextUtils.isEmpty(model.picUrl)) {
            setViewVisible(imageView, false)
        } else {
            setViewVisible(imageView, true)
            //屏幕宽度减去左右各12dp
            val screenWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxTruncated(12) * 2
            ImageLoader.setSizeAndDisplay(ImageLoadConfig(imageView, model.picUrl), screenWidth, ScreenUtils.dpToPxTruncated(120))
        }

        //标题
        getView<TextView>(R.id.textView_title).text = model.title
        //描述
        getView<TextView>(R.id.textView_sub_title).text = model.content

        //  1. jumplink 长度为0   隐藏箭头和分割线
        if (model.jumpLink.isEmpty()) {
            setViewVisible(getView(R.id.divider), false)
            setViewVisible(getView(R.id.jump), false)
        } else {
            setViewVisible(getView(R.id.divider), true)
            setViewVisible(getView(R.id.jump), true)
        }
        // The whole item sends ACTION_TYPE with the model on every click, even when jumpLink is
        // empty; the listener decides what happens next.
        mItemView.setOnClickListener {
            sendAction(listener, sender, ACTION_TYPE, model)
        }
    }
}
