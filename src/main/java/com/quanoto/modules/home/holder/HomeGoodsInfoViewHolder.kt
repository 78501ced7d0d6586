/*
 * Binds one goods card of the home feed: image, flag, brand, title, sales, suggested price,
 * activity price and earnings text, plus a row of three action buttons whose labels and handlers
 * depend on the model's view type and on whether the signed-in user is a registered shopkeeper.
 * The init block and each view property fix sizes once per holder through
 * BaseHomeViewHolder.applyLayoutParams. The three click listeners are created once per holder and
 * read the goods from the clicked view's tag, so bindView must set a button's tag together with
 * its listener. Each listener tracks the click under a view-type-specific name, then opens the
 * detail page, the share service or the on-shelf layer; tapping the whole card tracks a click and
 * opens the detail page.
 */
package com.quanoto.modules.home.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.image.RemoteImageView
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.BaseGoodsInfoHolderModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.home.widget.CountdownView
import com.quanoto.modules.track.ut.UTTrackHelper
import app.account.AccountService
import app.lorbeto.getSaveOrEarnText
import app.jsbridge.BridgeHelper
import app.crop.task.AppRouter
import service.ServiceRouter
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.share.ShareService
import app.crop.task.RouterRequestBuilder

class HomeGoodsInfoViewHolder(itemView: View) : BaseHomeViewHolder<BaseGoodsInfoHolderModel>(itemView) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the view fields below are looked up; it reaches its containers through itemView and
     * needs none of those fields.
     */
    init {
        itemView.findViewById<View>(R.id.id_goods_layout).apply {
            BaseHomeViewHolder.applyLayoutParams(this, marginStart = 8f, marginTop = 12f, marginEnd = 8f)
        }
        itemView.findViewById<View>(R.id.id_goods_price_layout).apply {
            BaseHomeViewHolder.applyLayoutParams(this, height = 24f)
        }
        itemView.findViewById<View>(R.id.id_goods_actions).apply {
            BaseHomeViewHolder.applyLayoutParams(this, height = 28f, marginStart = 154f, marginTop = 122f, marginEnd = 8f)
        }
    }

    private val imageView: RemoteImageView = itemView.findViewById<RemoteImageView>(R.id.id_goods_image).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 138f, width = 138f, marginStart = 8f, marginTop = 12f, marginBottom = 12f)
    }
    private val countryView: RemoteImageView = itemView.findViewById<RemoteImageView>(R.id.id_goods_country).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 12f, width = 12f, marginEnd = 4f)
    }
    private val brandView: TextView = itemView.findViewById<TextView>(R.id.id_goods_brand).apply {
        BaseHomeViewHolder.applyLayoutParams(this, textSize = 10f)
    }
    private val titleView: TextView = itemView.findViewById<TextView>(R.id.id_goods_title).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 32f, marginTop = 4f, textSize = 13f)
    }
    private val saleView: TextView = itemView.findViewById<TextView>(R.id.id_goods_sale).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 14f, marginTop = 6f, paddingBottom = 1f, textSize = 10f)
    }
    private val suggestView: TextView = itemView.findViewById<TextView>(R.id.id_goods_suggest).apply {
        BaseHomeViewHolder.applyLayoutParams(this, marginTop = 1f, textSize = 9f)
    }
    private val priceView: TextView = itemView.findViewById<TextView>(R.id.id_goods_price).apply {
        BaseHomeViewHolder.applyLayoutParams(this, textSize = 16f)
    }
    private val earnView: TextView = itemView.findViewById<TextView>(R.id.id_goods_earn).apply {
        BaseHomeViewHolder.applyLayoutParams(this, textSize = 12f)
    }
    private val prefixView: TextView = itemView.findViewById<TextView>(R.id.id_goods_prefix).apply {
        BaseHomeViewHolder.applyLayoutParams(this, textSize = 10f)
    }
    private val countdownView: CountdownView = itemView.findViewById<CountdownView>(R.id.id_goods_countdown).apply {
        BaseHomeViewHolder.applyLayoutParams(this, textSize = 10f)
    }
    /**
     * functionView, shelfView and shareView form the action row; bindView reuses them with
     * different labels and listeners per view type, so each branch sets visibility, and for shown
     * buttons text, tag and listener, again.
     */
    private val functionView: TextView = itemView.findViewById<TextView>(R.id.id_goods_function).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 28f, width = 60f, textSize = 14f)
    }
    private val shelfView: TextView = itemView.findViewById<TextView>(R.id.id_goods_shelf).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 28f, width = 60f, textSize = 14f)
    }
    private val shareView: TextView = itemView.findViewById<TextView>(R.id.id_goods_share).apply {
        BaseHomeViewHolder.applyLayoutParams(this, height = 28f, width = 60f, textSize = 14f)
    }

    /**
     * Shared by every binding: the goods comes from view.tag at click time, and a tag that is null
     * or not a BaseGoodsInfoHolderModel makes the click do nothing; view types other than 106 and
     * 301 navigate without tracking.
     */
    val toDetail = View.OnClickListener { view ->
        val data = view.tag
        if (data is BaseGoodsInfoHolderModel) {
            if (data.getViewType() == 106) {
                UTTrackHelper.trackClickScm(context, "feeds-goods-buy", "", data.scm)
            } else if (data.getViewType() == 301) {
                UTTrackHelper.trackClickScm(context, "zhfq-goods-buy", "", data.scm)
            }
            AppRouter(context).route("http://m.shop.example/product/detail.html?goodsId=" + data.goodsId).start()
        }
    }

    /**
     * Same tag rule as toDetail; the share service receives a map whose only entry is the goods
     * id.
     */
    @JvmField
    val toSale = View.OnClickListener { view ->
        val data = view.tag
        if (data is BaseGoodsInfoHolderModel) {
            if (data.getViewType() == 106) {
                UTTrackHelper.trackClickScm(context, "feeds-goods-share", "", data.scm)
            } else if (data.getViewType() == 301) {
                UTTrackHelper.trackClickScm(context, "zhfq-goods-share", "", data.scm)
            }
            ServiceManager.getService(ShareService::class.java).shareGoods(context, mapOf<String?, Any?>("goodsId" to data.goodsId))
        }
    }

    /**
     * Same tag rule as toDetail; builds the on-shelf payload from the tagged goods and opens the
     * native layer with it.
     */
    @JvmField
    val onShelves = View.OnClickListener { view ->
        val data = view.tag
        if (data is BaseGoodsInfoHolderModel) {
            if (data.getViewType() == 106) {
                UTTrackHelper.trackClickScm(context, "feeds-goods-add-shop", "", data.scm)
            } else if (data.getViewType() == 301) {
                UTTrackHelper.trackClickScm(context, "zhfq-goods-add-shop", "", data.scm)
            }
            // Without activity info the price falls back to 0L; e.g. activityInfo == null gives
            // platformPrice = shopPrice = 0, isInActivity = false and activityDesc = null.
            val price = data.activityInfo?.activityPrice ?: 0L
            // The same earnPrice fills both earn fields and the same price fills both price
            // fields; goodsId is sent as a string, and fastjson turns the map into a JSON string.
            val json = JSONObject(mapOf(
                    "sheetType" to "onShelf",
                    "goodsId" to data.goodsId.toString(),
                    "shopEarnPrice" to data.earnPrice,
                    "maxPlusPrice" to data.maxPlusPrice,
                    "platformEarnPrice" to data.earnPrice,
                    "platformPrice" to price,
                    "shopPrice" to price,
                    "isInActivity" to (data.activityInfo?.isInActivity ?: false),
                    "activityDesc" to data.activityInfo?.activityDesc
            )).toJSONString()
            // The JSON string travels as the "raise_info_object" extra of the native route.
            AppRouter(context).routeNative("/native/raise/riaselayer")
                    .apply { putExtra<RouterRequestBuilder>("raise_info_object", json) }.start()
        }
    }

    /**
     * Goods models get a key that includes their scm, so cards with different scm values get
     * different keys; any other model shares the bare key.
     */
    override fun getExposeKey(data: IHomeType, position: Int): String {
        return if (data is BaseGoodsInfoHolderModel) "home-goods" + data.scm else "home-goods"
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(data: BaseGoodsInfoHolderModel, position: Int, adapter: HomeAdapter) {
        // A new lambda on each bind captures this data and position, so a card click always uses
        // the latest binding.
        itemView.setOnClickListener { onItemClick(data, position) }

        imageView.startLoadImage(data.imgUrl)
        countryView.startLoadImage(data.flagImageUrl)
        brandView.text = data.brandNationality + " | " + data.brandShortName
        titleView.text = data.title
        // A null or empty sales value shows the fallback label; otherwise e.g. sales "120" gives
        // "销量120件".
        saleView.text = if (data.sales.isNullOrEmpty()) "新鲜好物" else "销量" + data.sales + "件"
        // The empty branch clears text that a previously bound row may have left behind.
        if (TextUtils.isEmpty(data.recommendPriceDesc)) {
            suggestView.text = ""
        } else {
            suggestView.text = data.recommendPriceDesc
        }
        priceView.text = data.activityInfo?.activityPrice
        // earnPriceRange is shown after the text from getSaveOrEarnText and the yuan sign.
        earnView.text = getSaveOrEarnText() + "¥" + data.earnPriceRange

        // The user may be null; the == true checks below then treat the viewer as not a registered
        // shopkeeper.
        val user = ServiceRouter.getService(AccountService::class.java).user
        // 106: feed goods, 201: activity not started yet, 301: activity running
        when (data.getViewType()) {
            // A view type outside 106, 201 and 301 matches no branch, so the buttons, prefix and
            // countdown keep whatever the last binding of this holder set.
            106 -> {
                prefixView.visibility = View.GONE
                countdownView.visibility = View.GONE
                // Registered shopkeepers get buy and share in the first two slots; everyone else
                // gets on-shelf or the already-shelved label, plus share in the third slot.
                if (user?.isRegisterShopkeeper == true) {
                    functionView.visibility = View.VISIBLE
                    functionView.text = "购买"
                    functionView.tag = data
                    functionView.setOnClickListener(toDetail)
                    shelfView.visibility = View.VISIBLE
                    shelfView.text = "分享"
                    shelfView.tag = data
                    shelfView.setOnClickListener(toSale)
                    shareView.visibility = View.GONE
                } else {
                    // shopGoodsStatus 1 shows the already-shelved label with a null tag, so any
                    // listener shelfView still holds from an earlier binding finds no goods and
                    // does nothing.
                    if (data.shopGoodsStatus == 1) {
                        functionView.visibility = View.GONE
                        shelfView.visibility = View.VISIBLE
                        shelfView.text = "已上架"
                        shelfView.tag = null
                    } else {
                        functionView.visibility = View.VISIBLE
                        functionView.text = "上架"
                        functionView.tag = data
                        functionView.setOnClickListener(onShelves)
                        shelfView.visibility = View.GONE
                    }
                    shareView.visibility = View.VISIBLE
                    shareView.text = "分享"
                    shareView.tag = data
                    shareView.setOnClickListener(toSale)
                }
            }
            201 -> {
                prefixView.visibility = View.VISIBLE
                prefixView.text = "距开始"
                // Without a start time the countdown is hidden, so a recycled row cannot keep
                // showing a time from other goods.
                val startAt = data.activityInfo?.activityStartTime
                if (startAt != null) {
                    countdownView.visibility = View.VISIBLE
                    countdownView.setFeatureTime(startAt)
                }
                if (startAt == null) {
                    countdownView.visibility = View.GONE
                }
                functionView.visibility = View.VISIBLE
                functionView.text = "查看"
                // The button opens the detail page of this binding's goods.
                functionView.tag = data
                // Only the view button is shown for this type, and it carries no tracking because
                // toDetail tracks only types 106 and 301.
                functionView.setOnClickListener(toDetail)
                shelfView.visibility = View.GONE
                shareView.visibility = View.GONE
            }
            301 -> {
                prefixView.visibility = View.VISIBLE
                prefixView.text = "距结束"
                // Counts down to the activity end; a missing end time hides the countdown just as
                // a missing start time does for type 201.
                val endAt = data.activityInfo?.activityEndTime
                if (endAt != null) {
                    countdownView.visibility = View.VISIBLE
                    countdownView.setFeatureTime(endAt)
                }
                if (endAt == null) {
                    countdownView.visibility = View.GONE
                }
                // Same button arrangement as the 106 branch; only the prefix and countdown differ.
                if (user?.isRegisterShopkeeper == true) {
                    functionView.visibility = View.VISIBLE
                    functionView.text = "购买"
                    functionView.tag = data
                    functionView.setOnClickListener(toDetail)
                    shelfView.visibility = View.VISIBLE
                    shelfView.text = "分享"
                    shelfView.tag = data
                    shelfView.setOnClickListener(toSale)
                    shareView.visibility = View.GONE
                } else {
                    if (data.shopGoodsStatus == 1) {
                        functionView.visibility = View.GONE
                        shelfView.visibility = View.VISIBLE
                        shelfView.text = "已上架"
                        shelfView.tag = null
                    } else {
                        functionView.visibility = View.VISIBLE
                        functionView.text = "上架"
                        functionView.tag = data
                        functionView.setOnClickListener(onShelves)
                        shelfView.visibility = View.GONE
                    }
                    shareView.visibility = View.VISIBLE
                    shareView.text = "分享"
                    shareView.tag = data
                    shareView.setOnClickListener(toSale)
                }
            }
        }
    }

    /**
     * Runs the base exposure handling first, then logs an exposure under the model's spmC with the
     * position as a string.
     */
    override fun startExpose(data: BaseGoodsInfoHolderModel, position: Int) {
        super.startExpose(data, position)
        UTTrackHelper.trackExposure(context, data.getSpmC(), position.toString(), data.scm, null)
    }

    /**
     * Tracks the click under the model's spmC and position, then opens the detail page.
     */
    fun onItemClick(data: BaseGoodsInfoHolderModel, position: Int) {
        UTTrackHelper.trackClickScm(context, data.getSpmC(), position.toString(), data.scm)
        goGoodsDetail(data)
    }

    /**
     * Builds the same detail route as toDetail, from the model's goodsId.
     */
    private fun goGoodsDetail(model: BaseGoodsInfoHolderModel) {
        AppRouter(context).route("http://m.shop.example/product/detail.html?goodsId=" + model.goodsId).start()
    }

}
