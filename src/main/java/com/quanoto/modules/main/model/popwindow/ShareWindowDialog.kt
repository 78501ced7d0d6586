/*
 * Builds a bottom-anchored share sheet from the dialog's string extras: it fills the title and
 * description, then picks one of two option sources. When the "options" extra is a JSON array
 * holding at least one object, each object becomes a ShareMeta.ShareOption passed to
 * ShareOptionAdapter with a ShareOptionCallback. Otherwise a fixed pair of shop options is shown,
 * backed by a ShareShopData built from the store extras and handled by ShareShopCallback. Both
 * paths lay the options out in a grid of at most five columns.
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
import com.zalmefen.yiupin.magic.dialog.MagicRequestClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.dialog.manager.DialogStyle
import com.quanoto.modules.share.core.model.ShareMeta
import com.allania.star.share.yiupin.newarch.ShareOptionAdapter
import com.allania.star.share.yiupin.newarch.activity.ShareShopView
import kotlin.math.min

class ShareWindowDialog(context: Context, extras: Map<String?, String?>?) : BaseDialogManager(context, extras as Map<String, String>?) {
    override fun getStyle(): DialogStyle {
        return DialogStyle.BOTTOM
    }

    override fun createContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.share_window, null)
        contentView.findViewById<View>(R.id.share_close)?.setOnClickListener(MagicRequestClickListener(this, contentView, 2))
        // The title view is changed only when a "title" extra exists, so otherwise the layout's
        // own text stays.
        extras?.get("title")?.let { title ->
            contentView.findViewById<TextView>(R.id.share_title_tv)?.text = title
        }
        contentView.findViewById<TextView>(R.id.share_desc_tv)?.let {
            val desc = extras?.get("desc")
            // An empty or missing description hides the view with INVISIBLE rather than GONE, so
            // it still keeps its space in the layout.
            if (TextUtils.isEmpty(desc)) {
                it.visibility = View.INVISIBLE
            } else {
                it.text = desc
                it.visibility = View.VISIBLE
            }
        }
        val optionsView = contentView.findViewById<RecyclerView>(R.id.share_options)
        val optionsJson = extras?.get("options")
        // This guard lets the JSON branch run only when at least one object is present, so the
        // parsed list is never empty and the grid span below is at least 1; a malformed string
        // makes JSON.parse throw here.
        if (optionsJson != null && optionsJson.length > 0 && hasObjectEntry(optionsJson)) {
            val options = ArrayList<ShareMeta.ShareOption>()
            JSON.parse(optionsJson).let { option ->
                if (option is JSONArray) {
                    for (value in option) {
                        if (value is JSONObject) {
                            // Missing numeric keys read as 0 through getIntValue, and array
                            // entries that are not objects are skipped.
                            val shareOption = ShareMeta.ShareOption(value.getIntValue("target"), value.getString("title"), value.getIntValue("iconResId"))
                            shareOption.tag = value.getString("tag")
                            shareOption.tagResId = value.getIntValue("tagResId")
                            options.add(shareOption)
                        }
                    }
                }
            }
            // The column count follows the option count up to five: 3 options give 3 columns,
            // while 8 give 5 columns over two rows.
            optionsView?.layoutManager = GridLayoutManager(contentView.context, min(options.size, 5))
            optionsView?.adapter = ShareOptionAdapter(options, ShareOptionCallback(this, contentView))
        } else {
            // No options given: share the shop with copy-link and save-picture options
            val shareData = ShareShopView.ShareShopData(extras?.get("storeLogo"), extras?.get("nickName"), extras?.get("storeDesc"), extras?.get("storeShareUrl"), extras?.get("fullImgLink"))
            val shareShopData = ShareMeta.BaseShareData()
            shareShopData.style = 0
            // A blank nickName or storeDesc falls back to a fixed default text, while the link and
            // image URLs are copied as given.
            shareShopData.title = if (TextUtils.isEmpty(shareData.nickName)) "星禾环球精选商城" else shareData.nickName
            shareShopData.linkUrl = shareData.storeShareUrl
            shareShopData.imageUrl = shareData.storeLogo
            shareShopData.desc = if (TextUtils.isEmpty(shareData.storeDesc)) "热门爆款，超值价格，进来看看吧！" else shareData.storeDesc
            val shareOptions = ArrayList<ShareMeta.ShareOption>()
            shareOptions.add(ShareMeta.ShareOption(108, "复制链接", R.drawable.share_copy_link))
            shareOptions.add(ShareMeta.ShareOption(112, "保存图片", R.drawable.ic_save_pic))
            optionsView?.layoutManager = GridLayoutManager(contentView.context, min(shareOptions.size, 5))
            optionsView?.adapter = ShareOptionAdapter(shareOptions, ShareShopCallback(contentView, shareData, this, shareShopData))
        }
        return contentView
    }

    /**
     * Parses the string on its own and returns true only for a JSON array with any JSONObject
     * element, so a top-level object or scalar gives false.
     */
    private fun hasObjectEntry(json: String): Boolean {
        val parsed = JSON.parse(json)
        return parsed is JSONArray && parsed.any { it is JSONObject }
    }
}
