package com.quanoto.modules.missionreward.holder

import android.view.View
import android.widget.FrameLayout
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.missionreward.model.MissionGoods
import support.app.modules.brick.adapter.holder.HolderActionListener
import support.app.modules.brick.adapter.holder.HolderBinding
import support.widget.util.display.DialogUtils

/**
 * Uses the same MissionGoods model as type 3 with a narrower layout. All parent binding runs
 * first, then only margins change.
 */
@HolderBinding(model = MissionGoods::class, modelType = 4)
open class MissionHalfGoodsViewHolder(itemView: View) : MissionGoodsViewHolder(itemView) {
    class LayoutId() : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fg
        }
    }

    override fun bindVM(goods: MissionGoods?, position: Int, listener: HolderActionListener?) {
        super.bindVM(goods, position, listener)
        goods?.apply {
            val lp = getView(R.id.hr).layoutParams
            // Margins are adjusted only when the parent is a FrameLayout, otherwise left
            // unchanged.
            if (lp is FrameLayout.LayoutParams) {
                // A left item gets 12dp outside and 4dp inside, mirrored on the right. Two items
                // then have an 8dp gap and 12dp screen edges.
                if (goods.left) {
                    lp.marginStart = DialogUtils.dpToPx(12)
                    lp.marginEnd = DialogUtils.dpToPx(4)
                } else {
                    lp.marginStart = DialogUtils.dpToPx(4)
                    lp.marginEnd = DialogUtils.dpToPx(12)
                }
            }
        }
    }
}
