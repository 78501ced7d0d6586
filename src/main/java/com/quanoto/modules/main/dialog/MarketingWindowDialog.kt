/*
 * Shows a marketing image popup configured by a JSON string in params["data"]. The imageUrl key
 * supplies the image, linkUrl the click target, and scm the value shared by the click and exposure
 * events. Any parse or binding failure is caught and printed, which leaves the image unset while
 * close still works. Exposure is reported each time the view is built, with scm null when data is
 * absent or parsing failed before scm was read.
 */
package com.quanoto.modules.main.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.quanoto.base.util.json.JSON
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.cookie.dotUtExposure
import com.allania.star.home.R
import com.taobao.android.AliUrlImageView

class MarketingWindowDialog(context: Context, params: Map<String, String>?) : BaseDialogControl(context, params) {

    override fun initView(): View {
        val mContext = context
        val view = LayoutInflater.from(mContext).inflate(R.layout.home_layout_marketing, null)

        var scm: String? = null
        val data = params?.get("data")
        if (data != null) {
            try {
                val dataMap = JSON.parseObject(data)
                scm = dataMap.getString("scm")
                view.findViewById<AliUrlImageView>(R.id.imageView).run {
                    setImageUrl(dataMap.getString("imageUrl"))
                    setOnClickListener {
                        this@MarketingWindowDialog.context.dotUTClick("homepage_yxpopup", "", scm)
                        // A missing linkUrl routes to an empty URL.
                        ActivityRouterInternal(this@MarketingWindowDialog.context).url(dataMap?.getString("linkUrl") ?: "").start(null)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        view.findViewById<View>(R.id.imageView_close).setOnClickListener {
            this.close()
        }

        context.dotUtExposure("homepage_yxpopup", "", scm, null)
        return view
    }
}
