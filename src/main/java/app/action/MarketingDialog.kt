/*
 * Shows a marketing dialog whose image, link and tracking id come from a JSON string in
 * extras["data"]. The image opens linkUrl through AppRouter when tapped, and an exposure is
 * tracked each time the view is created, with scm being null when data is missing or invalid.
 */
package app.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.crop.task.AppRouter
import app.json2.JsonParser
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.dialog.ViewClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.track.ut.UTTrackHelper

/**
 * @description: 市场运营营销运营位
 */
class MarketingDialog(context: Context, extras: Map<String, String>?): BaseDialogManager(context, extras) {
    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.home_layout_marketing, null)
        // 中间的广告展示位
        var scm: String? = null
        // Any parse or lookup error is caught and printed, so the dialog still opens with the
        // close button and exposure tracking but with no image or image click.
        extras?.get("data")?.let {
            try {
                val json = JsonParser.parseJsonObject(it)
                scm = json.getString("scm")
                // 中间图片
                val imageView = view.findViewById<RemoteImageView>(R.id.imageView)
                imageView.startLoadImage(json.getString("imageUrl"))
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //广告位跳转
                        UTTrackHelper.trackClick(context, "homepage_yxpopup", "", scm, null)
                        // A missing linkUrl is routed as an empty string instead of skipping the
                        // route.
                        AppRouter(context)
                            .route(json?.getString("linkUrl") ?: "")
                            .start()
                    }
                })
            } catch (e: Throwable){
                e.printStackTrace()
            }
        }
        // 关闭按钮
        view.findViewById<View>(R.id.imageView_close).setOnClickListener(ViewClickListener(this, 2))
        // 中间的功能位曝光
        UTTrackHelper.trackExposure(context, "homepage_yxpopup", "", scm, null)
        return view
    }

}
