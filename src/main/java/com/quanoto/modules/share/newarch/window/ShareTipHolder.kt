package com.quanoto.modules.share.newarch.window

import android.text.Html
import android.view.View
import android.widget.TextView
import com.quanoto.base.R
import com.quanoto.base.util.z
import com.quanoto.modules.brick.adapter.comm.a_2
import com.quanoto.modules.brick.adapter.comm.b
import com.quanoto.modules.brick.adapter.comm.e

@e(yG = ShareCommissionTip::class)
class ShareTipHolder(itemView: View) : b<ShareCommissionTip>(itemView) {
    override fun bindVM(tip: ShareCommissionTip?, position: Int, action: a_2?) {
        val tipView: View = getView(R.id.share_commission_tip_item)
        val tipText: TextView = getView(R.id.share_commission_tip_item_tv)

        // Null or blank text hides the row; any stale text stays set but is not shown.
        if (z.isBlank(tip?.htmlText)) {
            tipView.visibility = View.GONE
            return
        }

        // Visibility must be restored, because a recycled row may have been hidden by an earlier
        // blank tip.
        tipView.visibility = View.VISIBLE
        tipText.text = Html.fromHtml(tip?.htmlText)
    }

    class LayoutId : b.a_2 {
        override fun get(): Int = R.layout.share_commission_tip_item
    }
}
