package com.quanoto.modules.share.newarch.window

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanoto.base.R
import com.quanoto.modules.brick.adapter.comm.a_2
import com.quanoto.modules.brick.adapter.comm.b
import com.quanoto.modules.brick.adapter.comm.e

@e(yG = ShareCommissionOption::class)
class ShareOptionHolder(itemView: View) : b<ShareCommissionOption>(itemView) {
    override fun bindVM(option: ShareCommissionOption?, position: Int, action: a_2?) {
        // A null option returns early, so a recycled row keeps its previous content and click
        // listener.
        option ?: return

        itemView.setOnClickListener {
            // Sends the option's target, not its type, along with the row's view id.
            sendAction(action, position, itemView.id, option.target)
        }
        val title = getView(R.id.share_option_title) as TextView
        val icon = getView(R.id.share_option_icon) as ImageView

        title.text = option.title
        icon.setImageResource(option.iconResId)
    }

    class LayoutId : b.a_2 {
        override fun get(): Int = R.layout.share_option_view
    }
}
