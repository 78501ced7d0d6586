/*
 * Builds a bottom-anchored share sheet from a string map: an optional title and description, then
 * a grid of share targets. When the "options" entry holds a JSON array, each object becomes a
 * share option, and a tap records its target as the dialog result before closing. Otherwise a
 * fixed pair of store actions (copy link, save image) is shown, and those taps are handled here
 * through KulaShareHelper using store fields from the same map. Every tap, including cancel, is
 * reported through dotUTClick before the dialog closes.
 */
package com.quanoto.modules.main.model.popwindow

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.R.drawable
import com.allania.star.share.yiupin.newarch.KulaShareHelper
import com.allania.star.share.yiupin.newarch.ShareOptionAdapter
import com.allania.star.share.yiupin.newarch.ShareOptionHolder
import com.allania.star.share.yiupin.newarch.activity.ShareShopView

/**
 * 分享弹窗：有 options 时展示传入的分享项，否则展示店铺分享
 */
class YiupinShareDialog(context: Context, params: Map<String, String?>?) : BaseDialogControl(context, params as Map<String, String>?) {

    override fun dialogStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    override fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.iy, null)
        view.findViewById<View>(R.id.a6a)?.setOnClickListener {
            // The result is set before close() so it is already in place when the dialog shuts,
            // letting cancellation be told apart from a chosen target.
            result = "result_cancel"
            view.context.dotUTClick("cancel", null)
            close()
        }

        params?.let {
            it["title"]?.let { title ->
                view.findViewById<TextView>(R.id.a7n)?.text = title
            }
        }
        view.findViewById<TextView>(R.id.a6m)?.let {
            val desc = params?.get("desc")
            // TextUtils.isEmpty treats both null and "" as empty, and INVISIBLE keeps the view's
            // space in the layout, unlike GONE.
            if (TextUtils.isEmpty(desc)) {
                it.visibility = View.INVISIBLE
            } else {
                it.text = desc
                it.visibility = View.VISIBLE
            }
        }
        view.findViewById<RecyclerView>(R.id.a78).let {
            val options = params?.get("options")
            if (!options.isNullOrEmpty()) {
                val optionList = ArrayList<ShareMeta.ShareOption>()
                val array = JSON.parse(options)
                // If the parsed value is not an array, such as a plain object, the list stays
                // empty. Elements that are not objects are skipped.
                if (array is JSONArray) {
                    for (i in array) {
                        if (i is JSONObject) {
                            // fastjson's getIntValue yields 0 when a key is missing, so an absent
                            // target or icon becomes 0 rather than failing.
                            optionList.add(ShareMeta.ShareOption(
                                    i.getIntValue("target"),
                                    i.getString("title"),
                                    i.getIntValue("iconResId")
                            ).apply {
                                tag = i.getString("tag")
                                tagResId = i.getIntValue("tagResId")
                            })
                        }
                    }
                }

                // The column count is the item count clamped to 1..5. Three options give 3
                // columns, eight give 5 columns over two rows, and an empty list still gets 1,
                // because GridLayoutManager rejects a span count below 1.
                it?.layoutManager = GridLayoutManager(view.context, Math.max(1, Math.min(optionList.size, 5)))
                // In this branch a tap only stores the option's target as the result. The caller
                // decides what sharing to do.
                it?.adapter = ShareOptionAdapter(optionList, ShareOptionHolder.OptionClickListener { option ->
                    result = option.target
                    view.context.dotUTClick("${option.target}", null)
                    close()
                })
            } else {
                // 分享对象的数据模型
                val instance = ShareShopView.ShareShopData(
                        params?.get("storeLogo"),
                        params?.get("nickName"),
                        params?.get("storeDesc"),
                        params?.get("storeShareUrl"),
                        params?.get("fullImgLink")
                )
                // 点击某个分享图标的时候使用
                val baseShareData = ShareMeta.BaseShareData().apply {
                    style = 0
                    title = if (TextUtils.isEmpty(instance.nickName)) "好物优选精选商城" else instance.nickName
                    linkUrl = instance.storeShareUrl
                    imageUrl = instance.storeLogo
                    desc = if (TextUtils.isEmpty(instance.storeDesc)) "热门爆款，超值价格，进来看看吧！" else instance.storeDesc
                }
                val shareOptions = ArrayList<ShareMeta.ShareOption>()
                // Targets 108 and 112 are the values matched in the when below, so changing one
                // requires changing the other.
                shareOptions.add(ShareMeta.ShareOption(108, "复制链接", drawable.share_copy_link))
                shareOptions.add(ShareMeta.ShareOption(112, "保存图片", drawable.ic_save_pic))
                // With exactly two fixed options this gives 2 columns, so no lower clamp is
                // needed.
                it?.layoutManager = GridLayoutManager(view.context, Math.min(shareOptions.size, 5))
                it?.adapter = ShareOptionAdapter(shareOptions, ShareOptionHolder.OptionClickListener { option ->
                    view.context.dotUTClick("${option.target}", null)
                    val type = option.target
                    // Without a share URL neither action runs. The user sees a toast and the
                    // dialog closes, although the click was already reported.
                    if (TextUtils.isEmpty(instance.storeShareUrl)) {
                        ToastUtils.show("未获取到分享链接，请稍后再试", 0)
                        close()
                        return@OptionClickListener
                    }
                    when (type) {
                        112 -> {
                            // close is passed as a callback, so the dialog stays open until the
                            // helper finishes saving the image.
                            KulaShareHelper.shareShopToSaveImg(view.context, instance, baseShareData, { close() })
                        }
                        108 -> {
                            // The link is copied inside the callback and only then is the dialog
                            // closed.
                            KulaShareHelper.shareToCopyLink(view.context, baseShareData.linkUrl, { copyContext, copyUrl ->
                                KulaShareHelper.copyLink(copyContext, copyUrl)
                                close()
                            })
                        }
                        else -> {
                            // Any other target closes the dialog without sharing.
                            close()
                        }
                    }
                })
            }
        }
        return view
    }
}
