/*
 * Binds the invite row by reusing the image children already in ll_shopkeeper_invite. Each invite,
 * in order, makes the next child visible, loads its image and sets a click listener, and any
 * leftover children are hidden. The background uses a top-rounded shape when hasBotView is set and
 * a fully rounded one otherwise. A click sends an action labelled by the invite's slot.
 */
package com.allania.star.shopkeeper.module.home.holder

import android.view.View
import android.widget.LinearLayout
import com.quanoto.base.util.ScreenUtils
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.base.net.image.ImageLoader
import com.allania.star.shopkeeper.R
import com.allania.star.shopkeeper.module.home.model.ShopActionModel
import com.allania.star.shopkeeper.module.home.model.rsp.Invite
import com.allania.star.shopkeeper.module.home.model.v.StoreInviteModel

@HolderBinding(model = StoreInviteModel::class)
class ShopkeeperInviteHolder(itemView: View) : BaseHolder<StoreInviteModel>(itemView) {
    override fun bindVM(model: StoreInviteModel, position: Int, adapter: BrickAdapter) {
        if (model.inviteList.size > 2) {
        } else {
            val layout = getView<LinearLayout>(R.id.ll_shopkeeper_invite)
            if(model.hasBotView){
                layout.setBackgroundResource(R.drawable.shopkeeper_shap_round_top_white)
            }else{
                layout.setBackgroundResource(R.drawable.shopkeeper_shap_round_white)
            }
            var index = 0
            for (invite in model.inviteList) {
                // Invites fill the layout's children in order. The layout needs at least as many
                // QuanotoImageView children as invites, or the cast fails.
                val view = layout.getChildAt(index++) as QuanotoImageView
                view.visibility = View.VISIBLE
                // The target width is the screen width minus 60; for example, a 1080 screen gives
                // 1020. The other arguments go to ImageLoader as given.
                ImageLoader.load(invite.img, view, 2,
                        ScreenUtils.getScreenWidth() - 30 - 30, ScreenUtils.dpToPx(4))
                // index was already incremented by getChildAt, so index - 1 is this invite's slot.
                view.setOnClickListener(InviteClickListener(invite, index - 1, this, layout, adapter, position))
            }
            // Children after the last invite are hidden, so a recycled holder shows no leftover
            // images; for example, with two children and one invite, child 1 becomes GONE.
            while (index < layout.childCount) {
                layout.getChildAt(index++).visibility = View.GONE
            }
        }
    }

    class InviteClickListener(
            private val invite: Invite,
            private val index: Int,
            private val holder: ShopkeeperInviteHolder,
            private val layout: LinearLayout,
            private val adapter: BrickAdapter,
            private val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only slot 0 is labelled 邀请店主; every later slot gets 邀请粉丝.
            val action = ShopActionModel(invite.link, if (index == 0) "邀请店主" else "邀请粉丝")
            // The sent view id is the container's and not the clicked image's, so receivers tell
            // invites apart only by the action's link and label.
            holder.sendAction(adapter, position, R.id.ll_shopkeeper_invite, action)
        }
    }

    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.shopkeeper_view_invite_layout
        }
    }
}
