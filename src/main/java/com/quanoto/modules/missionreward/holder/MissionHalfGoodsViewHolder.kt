/*
 * Half-width card for modelType 4. It runs the full goods bind and then sets horizontal margins
 * from the model's left flag. A left card gets 12 dp at the start and 4 dp at the end, and a right
 * card gets the mirror. Two cards side by side therefore leave 8 dp between them and 12 dp at each
 * screen edge.
 */
package com.quanoto.modules.missionreward.holder

import app.util.ScreenUtils
import android.view.View
import android.widget.FrameLayout
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.missionreward.model.MissionGoods
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding

@ViewHolderBinding(model = MissionGoods::class, modelType = 4)
open class MissionHalfGoodsViewHolder(itemView: View) : MissionGoodsViewHolder(itemView) {
    class LayoutId() : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fg
        }
    }

    override fun bindVM(goods: MissionGoods?, position: Int, listener: ActionSender?) {
        super.bindVM(goods, position, listener)
        goods?.apply {
            val lp = getView<View>(R.id.hr).layoutParams
            // Margins change only when the view sits in a FrameLayout. Otherwise they stay as the
            // layout defines them.
            if (lp is FrameLayout.LayoutParams) {
                // A null goods leaves the margins from the previous bind, because the whole block
                // is skipped.
                if (goods.left) {
                    lp.marginStart = ScreenUtils.dp2px(12f)
                    lp.marginEnd = ScreenUtils.dp2px(4f)
                } else {
                    lp.marginStart = ScreenUtils.dp2px(4f)
                    lp.marginEnd = ScreenUtils.dp2px(12f)
                }
            }
        }
    }
}
