/*
 * Binds one PreviewImgData to a grid cell: it loads a video thumbnail or an image, sets the check
 * mask, label and play icon, and sends checkbox changes to the adapter's listener with the item as
 * payload. A tap anywhere on the cell toggles the checkbox and so runs the same listener.
 * loadVideoThumbnailJob lives on the holder so that each rebinding can cancel a pending thumbnail
 * load.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.base.util.ext.getVideoThumbnail
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.base.model.ShareGoodsData
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import app.image3.ImageLoader
import ui.image.ImageLoadConfig
import kotlinx.coroutines.Job

@ViewHolderBinding(
    model = PreviewImgData::class
)
class ShareImgPreviewHolder(itemView: View) : BaseViewHolder<PreviewImgData>(itemView) {

    var shareGoodsData: ShareGoodsData? = null
    private var loadVideoThumbnailJob: Job? = null

    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.share_img_preview_item
        }
    }

    override fun bindVM(data: PreviewImgData, position: Int, itemActionListener: ActionSender) {
        // Cancelling stops a slow thumbnail from an earlier binding from landing in this recycled
        // view.
        loadVideoThumbnailJob?.takeIf { it.isActive }?.cancel(null)
        val imgView = getView(R.id.share_img_preview_item_img) as QuanotoImageView

        if (data.mediaType == 2) {
            data.img?.apply {
                loadVideoThumbnailJob = getVideoThumbnail(this, onSuccess = {
                    it?.let { imgView.setImageBitmap(it) }
                }, onError = {
                    it.printStackTrace()
                })
            }
        } else {
            ImageLoader.displayImage(ImageLoadConfig(imgView, data.img))
        }
        val checkBox = getView(R.id.share_img_preview_item_check) as CheckBox
        val mask = getView(R.id.share_img_preview_item_img_cover) as ImageView
        // This reads the checkbox state left over from the previous binding, before data.checked
        // is applied below.
        mask.visibility = if (checkBox.isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            data.checked = isChecked
            sendAction(itemActionListener, position, R.id.share_img_preview_item_check, data)
            mask.visibility = if (isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The listener is attached before this assignment, so a differing recycled state fires it
        // and updates data, the mask and the activity's status list; an equal state sends no
        // action.
        checkBox.isChecked = data.checked
        val label = getView(R.id.share_img_preview_item_label) as TextView
        label.visibility = if (data.isNeedLocalComposeQrCode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (getView(R.id.share_img_preview_item_view) as RelativeLayout).setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
        }
        getView<View>(R.id.video_play).visibility = if (data.mediaType == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
