/*
 * Binds a ShareCommissionOption to a row view. The annotation names the model class, LayoutId
 * supplies the layout, and bindVM sets the title and icon and routes clicks to the adapter.
 */
package com.quanoto.modules.share.newarch.window

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanoto.base.R
import com.quanoto.modules.brick.adapter.comm.BaseHolder
import com.quanoto.modules.brick.adapter.comm.BrickAdapter
import com.quanoto.modules.brick.adapter.comm.HolderBinding

@HolderBinding(model = ShareCommissionOption::class)
class ShareOptionHolder(itemView: View) : BaseHolder<ShareCommissionOption>(itemView) {
    override fun bindVM(option: ShareCommissionOption?, position: Int, action: BrickAdapter?) {
        // With a null option nothing is bound, so the view keeps whatever it showed before.
        option ?: return

        itemView.setOnClickListener {
            // Passes the row position, the item view's id and the option's target to sendAction
            // with the given adapter.
            sendAction(action, position, itemView.id, option.target)
        }
        val title = getView(R.id.share_option_title) as TextView
        val icon = getView(R.id.share_option_icon) as ImageView

        title.text = option.title
        icon.setImageResource(option.iconResId)
    }

    class LayoutId : BaseHolder.LayoutIdProvider {
        override fun get(): Int = R.layout.share_option_view
    }
}
