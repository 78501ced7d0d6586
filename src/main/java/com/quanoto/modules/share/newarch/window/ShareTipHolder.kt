/*
 * Binds a ShareCommissionTip row. bindVM hides the tip container when the text is empty and
 * otherwise shows it with the text rendered from HTML. LayoutId supplies the row layout.
 */
package com.quanoto.modules.share.newarch.window

import android.text.Html
import android.view.View
import android.widget.TextView
import com.quanoto.base.R
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding

@HolderBinding(model = ShareCommissionTip::class)
class ShareTipHolder(itemView: View) : BaseHolder<ShareCommissionTip>(itemView) {
    override fun bindVM(tip: ShareCommissionTip?, position: Int, action: BrickAdapter?) {
        val tipView: View = getView(R.id.share_commission_tip_item)
        val tipText: TextView = getView(R.id.share_commission_tip_item_tv)

        // A null tip, null text and whitespace-only text all count as blank.
        if (tip?.htmlText.isNullOrBlank()) {
            tipView.visibility = View.GONE
            return
        }

        // Set on every non-blank bind so that a view hidden by an earlier blank tip shows again.
        tipView.visibility = View.VISIBLE
        tipText.text = Html.fromHtml(tip?.htmlText)
    }

    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int = R.layout.share_commission_tip_item
    }
}
