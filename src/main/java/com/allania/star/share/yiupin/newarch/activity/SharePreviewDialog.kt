/*
 * Builds a full-screen preview dialog with an image view for the rounded shop card, a loading
 * spinner and a horizontal row of three share options handled by ShareActionHandler. showShop
 * starts rendering in the dialog's own ShareShopView instance. Its ScaleCallback later hides the
 * spinner, stores originalBitmap and fills the image view, so originalBitmap stays null until that
 * callback runs.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop.ShareActionHandler
import app.share.AppContextHolder
import com.allania.star.share.yiupin.newarch.ShareOptionAdapter
import com.zalmefen.yiupin.R
import com.quanoto.modules.share.core.model.ShareMeta

class SharePreviewDialog(val mContext: Context,data : ShareMeta.BaseShareData) : Dialog(mContext ,R.style.Quanoto_Dialog_Common){

    lateinit var mProgressBar:ProgressBar
    lateinit var mShareShopView : ShareShopView
    lateinit var mScaleImgView :ImageView

    init {

        val view = layoutInflater.inflate(R.layout.dialog_share_preview, null)

        mScaleImgView = view.findViewById(R.id.share_preview_img_scale_iv)

        mProgressBar = view.findViewById(R.id.share_loading_progress_bar)

        mShareShopView = ShareShopView(mContext)

        // The callback writes into mProgressBar, mScaleImgView and originalBitmap, so all three
        // must be set before showShop runs.
        mShareShopView.listener = ScaleCallback(this)

        // Minimum sizes larger than any screen make the content stretch to the full size of the
        // dialog window.
        view.minimumWidth = 10000
        view.minimumHeight = 10000
        setContentView(view)

        // findViewById on the dialog only finds this view after the setContentView call above.
        val rv = findViewById<RecyclerView>(R.id.share_shop_option_container)
        rv.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val handler = ShareActionHandler(this, 4)
        val shareOptionList: MutableList<ShareMeta.ShareOption> = ArrayList()
        // List order sets the display order: back, share to friend, then save.
        shareOptionList.add(
            ShareMeta.ShareOption(
                -1, AppContextHolder.appContext.resources.getString(R.string.back),
                R.drawable.ic_back_circle
            )
        )
        shareOptionList.add(
            ShareMeta.ShareOption(
                2, AppContextHolder.appContext.resources.getString(R.string.share_wx_friend),
                R.drawable.share_weixin
            )
        )
        shareOptionList.add(
            ShareMeta.ShareOption(
                112, "保存图文", R.drawable.ic_save_pic
            )
        )
        rv.adapter = ShareOptionAdapter(shareOptionList, handler)



    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var originalBitmap : Bitmap? = null
    /**
     * Shows the spinner and starts building the card, then returns the dialog so a call such as
     * showShop(data).show() can be chained. The bitmaps arrive later through ScaleCallback.
     */
    fun showShop(data: ShareShopView.ShareShopData): Dialog {
        mProgressBar.visibility = View.VISIBLE
        mShareShopView.create(mContext,data)
        return this
    }
}
