/*
 * Renders a shop share card in a LinearLayout and reports it as two bitmaps. In setData, create
 * chooses one of three paths: a local full image decoded at once, a remote full image fetched
 * asynchronously, or a native card built from the name, the description, a generated QR code and a
 * fetched logo. Every path ends in callStart on success or failure, and callStart captures the
 * layout twice and hands both bitmaps to listener. The local path reports before create returns,
 * so listener must be set before create is called.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.image2.QrCodeEncoder
import app.image3.ImageLoader
import app.util.BitmapUtils
import app.util.ScreenUtils
import app.util.StringUtils
import ui.setViewVisible
import com.zalmefen.yiupin.R
import com.quanoto.base.ui.image.CircleImageView
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.modules.brick.image.QuanotoImageView
import java.io.Serializable
import localimage.LocalBitmapLoader

class ShareShopView : LinearLayout {

    /**
     * Replaced by the context passed to create; initView uses it for inflation.
     */
    private var mContext: Context
    private lateinit var mLayout:  View
    private lateinit var mNativeLayout:  View
    private lateinit var mShopIv:  CircleImageView
    private lateinit var mShopNameTv:  TextView
    private lateinit var mShopDescTv:  TextView
    private lateinit var mQrIv:  ImageView
    private lateinit var mFullIv:  QuanotoImageView
    /**
     * Pixel size of the full image, set only by the full-image paths; a value of 0 makes
     * getCompressBitmap fall back to 650x867.
     */
    private var mSinglePicWidth = 0
    private var mSinglePicHeight = 0
    private lateinit var shareShopImageView:ImageView

    /**
     * If this is null, callStart takes neither capture, because the safe call skips evaluating its
     * arguments.
     */
    var listener : ShopBitmapListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Inflating with this as the root attaches view_share_shop's content to this LinearLayout,
        // so mLayout is this view itself.
        mLayout = LayoutInflater.from(mContext).inflate(R.layout.view_share_shop, this)
        mNativeLayout = mLayout.findViewById(R.id.share_shop_native_layout)
        mFullIv = mLayout.findViewById(R.id.share_shop_full_img)
        shareShopImageView = mLayout.findViewById(R.id.imageView_share_shop)
        mShopIv = mLayout.findViewById(R.id.share_shop_main_info_img)
        mShopNameTv = mLayout.findViewById(R.id.share_shop_main_info_name)
        mShopDescTv = mLayout.findViewById(R.id.share_shop_main_info_desc)
        mQrIv = mLayout.findViewById(R.id.share_shop_qr_img)
    }

    private fun setData(data: ShareShopData) {
        val fullImgLink = data.fullImgLink
        // A non-null link that passes isNotBlank selects the full-image path; anything else builds
        // the native card.
        if (fullImgLink != null && StringUtils.isNotBlank(fullImgLink)) {
            mNativeLayout.visibility = View.GONE
            // Local images are decoded directly, remote ones are loaded asynchronously
            if (LocalBitmapLoader.isLocal(fullImgLink)) {
                setViewVisible(shareShopImageView, true)
                setViewVisible(mFullIv, false)
                val imgUri = Uri.parse(data.fullImgLink)
                val localHashBitmap = LocalBitmapLoader.loadBitmap(imgUri)
                // If decoding fails, the card is still reported with the sizes unchanged, so
                // getCompressBitmap may use the fallback size.
                if (localHashBitmap != null) {
                    shareShopImageView.setImageBitmap(localHashBitmap)
                    mSinglePicWidth = localHashBitmap.width
                    mSinglePicHeight = localHashBitmap.height
                    callStart()
                }else{
                    callStart()
                }
            } else {
                setViewVisible(shareShopImageView, false)
                setViewVisible(mFullIv, true)
                // Both callback outcomes call callStart, so a failed fetch still produces bitmaps,
                // only without the picture.
                ImageLoader.fetchThumbnail(fullImgLink, object : ImageLoader.BitmapCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        // The bitmap becomes the view's background, not its image; its pixel size
                        // sets the size of the compressed capture.
                        mFullIv.setBackground(BitmapDrawable(null, bitmap))
                        mSinglePicWidth = bitmap.width
                        mSinglePicHeight = bitmap.height
                        callStart()
                    }

                    override fun onFailure2() {
                        callStart()
                    }
                })
            }

        } else {
            mNativeLayout.visibility = View.VISIBLE
            mFullIv.visibility = View.GONE
            mShopNameTv.text = data.nickName
            mShopDescTv.text = data.storeDesc
            // The QR code is encoded synchronously at 160dp square; if encoding returns null, the
            // QR view keeps its previous background.
            val qBm = QrCodeEncoder.encodeQrCode(
                data.storeShareUrl, ScreenUtils.dp2px(160f), ScreenUtils.dp2px(160f), ErrorCorrectionLevel.Q, true
            )
            if (qBm != null) {
                mQrIv.background = BitmapDrawable(null, qBm)
            }
            // Only the logo fetch controls when callStart runs here; the name, description and QR
            // code are already set when it fires.
            ImageLoader.fetchThumbnail(data.storeLogo, object : ImageLoader.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    mShopIv.setImageBitmap(bitmap)
                    callStart()
                }

                override fun onFailure2() {
                    callStart()
                }
            })
        }
    }


    fun create(context: Context, shop: ShareShopData) {
        mContext = context
        setData(shop)
    }

    /**
     * Example: a 1080x1440 picture is captured at 1080x1440, and if either size is 0 the capture
     * is 650x867. The capture then goes through limitBitmapSize.
     */
    fun getCompressBitmap():Bitmap{
        val bitmap :Bitmap
        // Fall back to a fixed size until the picture's own size is known
        if (mSinglePicWidth != 0 && mSinglePicHeight != 0) {
            bitmap = BitmapUtils.captureView(mLayout, mSinglePicWidth,mSinglePicHeight,Color.WHITE)
        }else{
            bitmap = BitmapUtils.captureView(mLayout, 650,867,Color.WHITE)
        }
        return BitmapUtils.limitBitmapSize(bitmap)
    }

    private fun callStart() {
        // The original capture is taken before the compressed one, and both come from mLayout in
        // its current state.
        listener?.onBitmapsReady(getOriginalBitmap(), getCompressBitmap());
    }

    fun getOriginalBitmap():Bitmap{
        // Always captured at 650x867 whatever the picture size, unlike getCompressBitmap.
        return BitmapUtils.captureViewWhite(mLayout, 650,867)
    }

    /**
     * Serializable, so it can be written into Bundle or Intent extras.
     */
    data class ShareShopData(
        var storeLogo:String? = null,
        var nickName:String? = null,
        var storeDesc:String? = null,
        var storeShareUrl:String? = null,
        var fullImgLink:String? = null
    ) : Serializable

}
