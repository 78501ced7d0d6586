package com.allania.star.messagecenter.module.home.holder

import ui.setViewVisible
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.star.messagecenter.module.home.model.rsp.MsgBoxList
import ui.image.ImageLoadConfig
import app.image3.ImageLoader
import app.util.ScreenUtils

/**
 * 消息二级分类入口
 */
@ViewHolderBinding(model = MsgBoxList::class, modelType = 1)
class MsgCategoryHolder(itemView: View) : BaseViewHolder<MsgBoxList>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.messagecenter_view_category
        }
    }

    override fun bindVM(model: MsgBoxList, sender: Int, adapter: ActionSender) {

        //消息二级标题图片
        val iv_category_img = getView<QuanotoImageView>(R.id.iv_msg_category_img)
        // The icon is loaded at 40dp square.
        ImageLoader.setSizeAndDisplay(ImageLoadConfig(iv_category_img, model.iconUrl), ScreenUtils.dpToPxTruncated(40), ScreenUtils.dpToPxTruncated(40))
        //消息二级标题名称
        getView<TextView>(R.id.tv_msg_category_title).text = model.boxName

        getView<LinearLayout>(R.id.ll_msg_category_container).apply {
            //点击逻辑
            val canJump = model.messageList.isEmpty() && model.jumpLink.isNotEmpty()
            //箭头图标显示
            setViewVisible(getView<ImageView>(R.id.iv_msg_arrow), canJump)
            //点击事件
            setOnClickListener {
                if (canJump) {
                    // The action id is the container's view id, and the link is the payload.
                    sendAction(adapter, sender, it.id, model.jumpLink)
                }
            }
        }




        // The dot shows only for a positive count; zero hides it.
        setViewVisible(getView(R.id.iv_msg_weak_unread_dot), model.weakHintNum > 0)
    }


}
