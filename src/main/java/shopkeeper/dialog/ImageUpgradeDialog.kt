/*
 * Upgrade dialog that adds an image title and a content image to the shared rendering, then
 * reports guide trigger "11".
 */
package shopkeeper.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.main.manager.GuideTriggerApi
import com.quanoto.modules.shopkeeper.model.UpgradeProgress
import app.image3.ImageLoader
import app.util.ScreenUtils
import ui.image.ImageLoadConfig

class ImageUpgradeDialog(context: Context, extras: Map<String, String>?) :
	UpgradeDialogBase(context, extras) {

	@JvmField
	var imageTitleView: TextView? = null
	@JvmField
	var contentImageView: QuanotoImageView? = null

	override fun getLayoutId() = R.layout.dialog_be_shopkeeper_layout

	/**
	 * The base binding runs first, so the shared fields are set before the two extra views.
	 */
	override fun bindViews(view: View) {
		super.bindViews(view)
		imageTitleView = view.findViewById(R.id.textView_image_title)
		contentImageView = view.findViewById(R.id.imageView_content)
	}

	override fun showProgress(upgradeProgress: UpgradeProgress) {
		super.showProgress(upgradeProgress)
		imageTitleView?.text = upgradeProgress.imageTitle
		val url = upgradeProgress.imageContent
		// An empty image URL skips loading and leaves the image view as it was.
		if (url.isNotEmpty()) {
			// The image is loaded at 244 by 167 dp, converted to pixels.
			ImageLoader.setSizeAndDisplay(ImageLoadConfig(contentImageView, url).apply { failureRes = 0; },
					ScreenUtils.dpToPxTruncated(244), ScreenUtils.dpToPxTruncated(167))
		}
		// This is reported on every progress display, even when no image was loaded.
		GuideTriggerApi.reportTriggered("11")
	}
}
