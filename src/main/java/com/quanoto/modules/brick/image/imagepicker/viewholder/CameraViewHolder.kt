/*
 * Cell for the camera entry. Selection is always disabled, so bindView hides the indicator, and no
 * media content is bound.
 */
package com.quanoto.modules.brick.image.imagepicker.viewholder

import android.view.View

import com.quanoto.modules.camera.module.Camera

class CameraViewHolder(itemView: View) : BaseMediaViewHolder<Camera>(itemView, false) {

    override fun bindItemView(media: Camera) {}
}
