/*
 * Fills a vertical goods card inflated from a layout from one JSON item. The image, recommended
 * price text, platform price and earnings range come from the item's "goodsDetail" object. The
 * top-level "status" decides whether a sold-out or expired label is shown. Binding runs inside one
 * try block. A failure part way through is only logged, so the views set before it keep their new
 * values and the later ones keep whatever they showed before.
 */
package com.quanoto.modules.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import app.lorbeto.getSaveOrEarnText
import app.jsbridge.BridgeHelper

class HomeVenusGoodsView : LinearLayout {
    private var goodsImageView: RemoteImageView? = null
    private var stateTextView: TextView? = null
    private var earnPriceTextView: TextView? = null
    private var marketPriceTextView: TextView? = null
    private var priceTextView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.home_layout_feeds_venus_good, this)
       initView()
    }

    private fun initView() {
        goodsImageView = findViewById(R.id.imageView_goods)
        stateTextView = findViewById(R.id.textView_state)
        marketPriceTextView = findViewById(R.id.textView_market_price)
        priceTextView = findViewById(R.id.textView_price)
        earnPriceTextView = findViewById(R.id.textView_earn_price)
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    fun bindData(data: JSONObject) {
        try {
            //base数据
            val goodDetail = data.getJSONObject("goodsDetail")
            // With no goodsDetail nothing is touched, including the status label, so a reused card
            // keeps the previous item's content.
            if (goodDetail != null) {
                val imageUrl = goodDetail.getString("imageUrl")
                goodsImageView?.startLoadImage(imageUrl)
                val marketPriceDesc = goodDetail.getString("recommendPriceDesc");
                // A null or empty description hides the view instead of leaving an empty gap.
                if (marketPriceDesc.isNullOrEmpty()) {
                    marketPriceTextView?.visibility = View.GONE;
                } else {
                    marketPriceTextView?.visibility = View.VISIBLE;
                    marketPriceTextView?.text = marketPriceDesc;
                }
                // The platform price is read as a string and shown exactly as sent, with no number
                // formatting.
                val priceDesc = goodDetail.getString("platformPrice")
                priceTextView?.text = priceDesc
                // Built as the save-or-earn prefix, then ¥, then the range string; a missing range
                // is inserted as the text null by the string template.
                val earnPriceDesc = "${getSaveOrEarnText()}¥${goodDetail.getString("earnPriceRange")}"
                earnPriceTextView?.text = earnPriceDesc
                // getIntValue yields 0 for a missing status, which falls to the branch that hides
                // the label.
                val goodStatus = data.getIntValue("status")
                // Status 1 shows the sold-out text and 2 the expired text; any other value hides
                // the label.
                when (goodStatus) {
                    1 -> {
                        BridgeHelper.setVisible(stateTextView, true)
                        stateTextView?.text = context.resources.getString(R.string.sold_out);
                    }
                    2 -> {
                        BridgeHelper.setVisible(stateTextView, true)
                        stateTextView?.text = context.resources.getString(R.string.expired);
                    }
                    else -> BridgeHelper.setVisible(stateTextView, false)
                }
            }
        } catch (e: Throwable) {
            // Only logged, so the caller never learns that binding failed.
            e.printStackTrace()
        }
    }
}
