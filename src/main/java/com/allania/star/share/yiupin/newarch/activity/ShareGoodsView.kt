/*
 * Builds a shareable goods card from ShareGoodsData, renders it to bitmaps and hands them to a
 * listener. The constructor inflates the layout and caches the child views, then create checks for
 * a link and passes the data to setData. setData fills the texts, prices and tags at once, then
 * runs a reactive chain. That chain swaps in a short link, draws the QR code, loads the brand and
 * goods images, and finally captures the layout.
 */
package com.allania.star.share.yiupin.newarch.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quanoto.base.util.ac
import com.quanoto.base.util.c_2
import com.quanoto.base.util.o
import com.quanoto.base.util.u
import com.quanoto.base.util.z
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.base.model.ShareGoodsData
import com.allania.star.share.yiupin.R
import com.allania.star.share.yiupin.newarch.model.ShortLink
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.c.g
import io.reactivex.c.h
import io.reactivex.internal.functions.Functions
import io.reactivex.l

class ShareGoodsView : LinearLayout {
	/**
	 * Only this inner share_goods_layout is drawn into the bitmaps, not the whole LinearLayout.
	 */
	private lateinit var mLayout: View
	private var mContext: Context? = null

	private lateinit var goodsIv: QuanotoImageView
	private lateinit var brandIv: QuanotoImageView
	private lateinit var goodsAlertTv: TextView
	private lateinit var goodsAlertContentTv: TextView
	private lateinit var goodsTitleTv: TextView
	private lateinit var goodsDescTv: TextView
	private lateinit var goodsCurrPriceTv: TextView
	private lateinit var goodsOriginalPrice: TextView
	private lateinit var qrIv: QuanotoImageView
	private lateinit var mTagContainer: LinearLayout

	/**
	 * Receives the original and compressed bitmaps when setData's chain ends; while null the
	 * rendered bitmaps are discarded.
	 */
	var listener: c? = null

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
		this.mContext = context
		initView()
	}

	fun create(data: ShareGoodsData?) {
		// Data with isFromH5 set to true passes even when z.isBlank reports the link blank.
		if (z.isBlank(data?.linkUrl) && data?.isFromH5 != true) {
			ac.C("该对象不含有分享链接")
			com.quanoto.modules.share.core.log.b.AZ().v("ShareGoodsView", "create", "link is blank")
			return
		}
		setData(data!!)
	}

	fun getOriginalBitmap(): Bitmap {
		// Passes the u.getScreenWidth() value, 0 and a white colour to c_2.a along with mLayout.
		return c_2.a(mLayout, u.getScreenWidth(), 0, Color.WHITE)
	}

	fun getCompressBitmap(): Bitmap {
		// Renders the layout again instead of reusing getOriginalBitmap's result, and passes 3 *
		// 1024 * 1024 = 3,145,728 as a Long with it.
		return c_2.a(c_2.a(mLayout, u.getScreenWidth(), 0, Color.WHITE), (3 * 1024 * 1024).toLong())
	}

	private fun initView() {
		val view = LayoutInflater.from(mContext).inflate(R.layout.view_share_goods, this)
		mLayout = view.findViewById(R.id.share_goods_layout)
		// The upper container's height is set to the same u.getScreenWidth() value that is used
		// when rendering the bitmaps.
		view.findViewById<RelativeLayout>(R.id.share_goods_upper_container).layoutParams.height = u.getScreenWidth()
		goodsIv = view.findViewById(R.id.share_goods_image)
		brandIv = view.findViewById(R.id.share_goods_brand_image)
		mTagContainer = view.findViewById(R.id.share_goods_tag_container)
		goodsAlertTv = view.findViewById(R.id.share_goods_text_alert)
		goodsAlertContentTv = view.findViewById(R.id.share_goods_text_alert_content)
		goodsTitleTv = view.findViewById(R.id.share_goods_text_title)
		goodsDescTv = view.findViewById(R.id.share_goods_text_desc)
		goodsCurrPriceTv = view.findViewById(R.id.share_goods_text_now_price)
		goodsOriginalPrice = view.findViewById(R.id.share_goods_text_origin_price)
		qrIv = view.findViewById(R.id.share_goods_qr)
	}

	private fun setData(data: ShareGoodsData) {
		goodsTitleTv.text = data.title
		goodsDescTv.text = data.desc
		if (o.af(data.alert)) {
			(goodsAlertTv.parent as ViewGroup).visibility = View.VISIBLE
			// Only the first two comma-separated parts are used. For example, "A,B" fills both
			// views, "A" fills only the alert, and ",B" fills only the content.
			data.alert?.split(",")?.let { splitList ->
				if (!splitList.isNullOrEmpty() && splitList[0].isNotEmpty()) {
					goodsAlertTv.visibility = View.VISIBLE
					goodsAlertTv.text = splitList[0]
				}
				if (splitList.size > 1 && splitList[1].isNotEmpty()) {
					goodsAlertContentTv.visibility = View.VISIBLE
					goodsAlertContentTv.text = splitList[1]
				}
			}
		} else {
			(goodsAlertTv.parent as ViewGroup).visibility = View.GONE
		}
		data.currentPrice?.apply {
			goodsCurrPriceTv.text = z.C(this)
		}
		// A missing price counts as 0. With current 9.9 and original 19.9, the struck-through
		// original is shown. A null original becomes 0, so 9.9 < 0 fails and the view is hidden;
		// equal prices also hide it.
		var currentPrice = data.currentPrice ?: 0f
		var originalPrice = data.originalPrice ?: 0f
		if (currentPrice < originalPrice) {
			goodsOriginalPrice.visibility = View.VISIBLE
			goodsOriginalPrice.text = com.quanoto.base.app.a_2.sApplication.getString(R.string.money_format_string, z.C(data.originalPrice ?: 0f))
			goodsOriginalPrice.paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
		} else {
			goodsOriginalPrice.visibility = View.GONE
		}
		if (o.af(data.tagList)) {
			mTagContainer.visibility = View.VISIBLE
			// inflateTag dereferences tagList with !!, so it is reached only through this branch.
			inflateTag(data)
		} else {
			mTagContainer.visibility = View.GONE
		}
		// The result replaces linkUrl only when it is non-empty; otherwise the original link
		// stays.
		val sceneLink = com.quanoto.modules.share.core.log.a_2.m(109, data.linkUrl ?: "")
		if (!TextUtils.isEmpty(sceneLink)) {
			data.linkUrl = sceneLink
		}
		// An empty shortUrl keeps the current link. The Throwable handler below also calls
		// setQrView, so a QR code is drawn from whichever link is current.
		com.allania.star.share.yiupin.newarch.b.a_2.ic(data.linkUrl ?: "").b { shortLink: ShortLink ->
			data.linkUrl = if (TextUtils.isEmpty(shortLink.shortUrl)) data.linkUrl else shortLink.shortUrl
			setQrView(data)
		}.a(Functions.PR(), g<Throwable> { setQrView(data) }, Functions.cRL, Functions.cRL).a(h<ShortLink, io.reactivex.o<out Any>> {
			if (o.af(data.brandImgUrl) == true) {
				com.quanoto.modules.a.a_2.c(data.brandImgUrl, brandIv)
			} else {
				l.aU(true)
			}
		}).aV {
			if (o.af(data.goodsImgUrl) == true) {
				com.quanoto.modules.a.a_2.c(data.goodsImgUrl, goodsIv)
			} else {
				l.aU(true)
			}
		}.a(h<Any, io.reactivex.o<out Any>> {
			if (o.af(data.goodsImgUrl) == true) {
				com.quanoto.modules.a.a_2.c(data.goodsImgUrl, goodsIv)
			} else {
				l.aU(true)
			}
		}).a(g<Any> {
			// The success and the error handler both deliver bitmaps, so a failed step still
			// produces a share image from whatever has loaded.
			listener?.b(getOriginalBitmap(), getCompressBitmap())
		}, g<Throwable> { t ->
			listener?.b(getOriginalBitmap(), getCompressBitmap())
			Log.w(ShareGoodsView::class.java.simpleName, t.message)
		})
	}

	/**
	 * 设置二维码显示
	 */
	private fun setQrView(data: ShareGoodsData) {
		// Uses ZXing error-correction level Q, and u.z(90f) for both sides. When no bitmap comes
		// back, qrIv keeps its previous background.
		val bitmap = com.quanoto.base.util.d.d.a(data.linkUrl, u.z(90f), u.z(90f), ErrorCorrectionLevel.Q, true)
		if (bitmap != null) {
			qrIv.background = BitmapDrawable(null, bitmap)
		}
	}

	/**
	 * Adds one horizontal container per tag, holding an icon if tagUrl is non-empty and text if
	 * tagText is non-empty. For example, three tags add three containers and two separators, which
	 * is five children.
	 */
	private fun inflateTag(data: ShareGoodsData) {
		val padding5 = com.bradelor.refresh.util.DensityUtil.dp2px(5f)
		val padding10 = com.bradelor.refresh.util.DensityUtil.dp2px(10f)

		for (i in 0..(data.tagList!!.size - 1)) {
			val tagEntity = data.tagList!![i]

			val container = LinearLayout(mContext)
			container.setPadding(padding10, padding5, padding10, padding5)
			container.orientation = LinearLayout.HORIZONTAL
			container.gravity = Gravity.CENTER_VERTICAL

			if (!TextUtils.isEmpty(tagEntity.tagUrl)) {
				val tagIv = QuanotoImageView(mContext)
				// Both handlers are empty, so a failed icon load leaves an empty 12dp slot and
				// does not stop the loop.
				com.quanoto.modules.a.a_2.c(tagEntity.tagUrl, tagIv).a(g<Any> { }, g<Throwable> { })
				val lp = LinearLayout.LayoutParams(com.bradelor.refresh.util.DensityUtil.dp2px(12f), com.bradelor.refresh.util.DensityUtil.dp2px(12f))
				lp.rightMargin = com.bradelor.refresh.util.DensityUtil.dp2px(3f)
				tagIv.layoutParams = lp
				container.addView(tagIv)
			}
			if (!TextUtils.isEmpty(tagEntity.tagText)) {
				val tagTv = TextView(mContext)
				tagTv.text = tagEntity.tagText
				tagTv.setTextColor(Color.parseColor("#FFFFFF"))
				tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
				container.addView(tagTv)
			}
			mTagContainer.addView(container)

			// separator between tags
			if (i < data.tagList!!.size - 1) {
				val line = View(mContext)
				line.layoutParams = LinearLayout.LayoutParams(com.bradelor.refresh.util.DensityUtil.dp2px(1f), com.bradelor.refresh.util.DensityUtil.dp2px(14f))
				line.setBackgroundColor(Color.parseColor("#999999"))
				mTagContainer.addView(line)
			}
		}
	}

}
