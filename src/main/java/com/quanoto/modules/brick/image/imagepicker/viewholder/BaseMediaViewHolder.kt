/*
 * Base for picker grid cells. bindView styles the optional selection indicator and then hands the
 * media to the subclass's bindItemView, so each subclass only supplies its typed content binding.
 */
package com.quanoto.modules.brick.image.imagepicker.viewholder

import android.view.View

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import com.quanoto.base.ui.text.YpIconTextView
import com.quanoto.base.util.UrlUtils.setVisible
import com.quanoto.modules.camera.module.Media

abstract class BaseMediaViewHolder<M: Media>(val itemView: View, val supportMulti: Boolean) {

    /** 更新选中数字 **/
    val selectedView: YpIconTextView? = itemView.findViewById(R.id.a5y)

    fun bindView(media: Media) {
        // With multi-select the indicator is shown and styled by media.selected. In single-select
        // mode it is hidden and the selected flag is ignored.
        if (supportMulti) {
            selectedView?.let { it.setVisible(true) }
            if (media.selected) {
                selectedView?.setBackgroundResource(R.drawable.bq)
                selectedView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.i7))
            } else {
                selectedView?.setBackgroundResource(R.drawable.bp)
                selectedView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.hs))
            }
        } else {
            selectedView?.let { it.setVisible(false) }
        }
        // The cast is unchecked, so the caller must pass media that really is an M.
        bindItemView(media as M)
    }

    abstract fun bindItemView(media: M)
}
