/*
 * Binds a video cell: a preview loaded from the video's own file path, plus its duration text.
 */
package com.quanoto.modules.brick.image.imagepicker.viewholder

import android.view.View
import android.widget.TextView

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.camera.module.Video
import com.quanoto.modules.image.ImageLoaderManager

class VideoViewHolder(itemView: View, supportMulti: Boolean) : BaseMediaViewHolder<Video>(itemView, supportMulti) {

    val imageView: QuanotoImageView = itemView.findViewById(R.id.q6)

    /** 视频时长 **/
    val timeTextView: TextView = itemView.findViewById(R.id.ab3)

    override fun bindItemView(media: Video) {
        ImageLoaderManager.loadLocalImage(media.path, imageView)
        // The text comes from formatDuration on Video, so the display format is decided there, not
        // in this holder.
        timeTextView.text = media.formatDuration
    }
}
