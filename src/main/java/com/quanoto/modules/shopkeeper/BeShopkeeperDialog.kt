/*
 * Variant that adds an image caption and an image to the shared dialog. It binds its two extra
 * views after the base ones. After the base refresh, it sets the caption, loads the image at
 * 244x167 dp when the URL is non-empty, and reports trigger "11".
 */
package com.quanoto.modules.shopkeeper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.base.util.UrlUtils
import com.quanoto.modules.brick.image.ImageLoaderBuilder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.image.ImageLoaderManager
import com.quanoto.modules.shopkeeper.model.UpgradeProgress

class BeShopkeeperDialog(context: Context, params: Map<String, String>?) : BaseConditionShopKeeperDialog(context, params) {

    var imageTextView: TextView? = null
    var contentImageView: QuanotoImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.cc
    }

    override fun onFinishInflate(view: View) {
        super.onFinishInflate(view)
        imageTextView = view.findViewById(R.id.aaa)
        contentImageView = view.findViewById(R.id.qe)
    }

    override fun refreshData(upgradeProgress: UpgradeProgress) {
        super.refreshData(upgradeProgress)
        imageTextView?.text = upgradeProgress.imageTitle
        val imageUrl = upgradeProgress.imageContent
        // An empty URL skips loading, so the image view keeps whatever its layout defines.
        if (imageUrl.isNotEmpty()) {
            val builder = ImageLoaderBuilder(contentImageView, imageUrl)
            builder.mPlaceHolderImage = 0
            ImageLoaderManager.startLoad(builder, AppHelper.dpToPx(244), AppHelper.dpToPx(167))
        }
        // Reported on every successful refresh, whether or not an image was loaded.
        UrlUtils.updateToTriggered("11", null)
    }
}
