/*
 * Fills a vertical goods card inflated from a layout with a product image, a price and a subsidy
 * line. The constructor finds the child views and loads a fixed price badge image once. setData
 * then fills the goods image, the platform price and the subsidy amount (commonSellPrice minus
 * platformPrice). It also makes the whole card forward the item's "toDetail" value to
 * GlobalEventHandler when tapped. Prices are formatted by getPrice, which cuts them to at most two
 * decimals.
 */
package com.quanoto.modules.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import java.math.BigDecimal
import com.zalmefen.yiupin.R
import com.facebook.drawee.drawable.ScalingUtils
import com.quanoto.modules.brick.image.RemoteImageView
import com.zalmefen.yiupin.kmm.platform_apis.page.GlobalEventHandler

class HomeNewShopkeeperGoodsView : LinearLayout {
    private var goodsImageView: RemoteImageView? = null

    private var priceImageView: RemoteImageView? = null
    private var priceTextView: TextView? = null
    private var marketPriceTextView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.home_layout_new_shopkeeper_goods, this)
       initView()
    }

    private fun initView() {
        goodsImageView = findViewById(R.id.imageView_goods)
        priceImageView = findViewById(R.id.imageView_price)
        priceTextView = findViewById(R.id.textView_price)
        marketPriceTextView = findViewById(R.id.textView_market_price)
        priceImageView?.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        // The badge image is set only here, so setData never changes it.
        priceImageView?.startLoadImage("https://cdn.example/imgextra/i4/O1CN01GWgQws1pyWzcSJna8_!!6000000005429-2-tps-210-60.png")
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    fun setData(jsonObject: JSONObject) {
        goodsImageView?.startLoadImage(jsonObject.getString("mainPic"))
        // Either price can be null when its key is missing, which is why both are checked before
        // use.
        val platformPrice = jsonObject.getDouble("platformPrice")
        val commonSellPrice = jsonObject.getDouble("commonSellPrice")
        priceTextView?.text = platformPrice?.let { getPrice(it) }
        // The subsidy line is filled only when both prices exist and the common price is strictly
        // higher; otherwise it is cleared.
        if (commonSellPrice != null && platformPrice != null && commonSellPrice - platformPrice > 0) {
            // Subtracting as BigDecimal avoids double error: 9.9 - 8.8 as doubles is
            // 1.0999999999999996, which getPrice would cut to "1.09", while BigDecimal gives 1.1
            // and shows "1.1".
            marketPriceTextView?.text = "已补贴¥" + getPrice(BigDecimal.valueOf(commonSellPrice).subtract(BigDecimal.valueOf(platformPrice)).toDouble())
        } else {
            marketPriceTextView?.text = ""
        }
        // Each call replaces the listener, so a tap always uses the most recently bound item.
        setOnClickListener { GlobalEventHandler.handleEvent(jsonObject["toDetail"]) }
    }

    // 保留两位小数，并去掉末尾多余的 0 和小数点
    private inline fun getPrice(price: Double): String {
        // Truncates rather than rounds: 19.999 becomes "19.99", 12.5 stays "12.5", and 10.0
        // becomes "10.0", then "10.", then "10".
        var text = price.toString()
        var index = text.indexOf(".")
        if (index > -1) {
            // The cut point is the dot's position plus 3, which keeps the dot and two digits.
            index += 3
            if (index < text.length) {
                text = text.substring(0, index)
            }
            // Because the pattern is anchored at the end, only trailing zeros after the last
            // non-zero digit are removed; the dot stops it before reaching integer zeros.
            text = Regex("0+?$").replace(text, "")
            text = Regex("[.]$").replace(text, "")
        }
        return text
    }
}
