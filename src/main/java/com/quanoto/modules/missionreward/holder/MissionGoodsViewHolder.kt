/*
 * Binds one MissionGoods model to a product card: images, a status label, the brand line, the
 * title, sales, the platform prices, and the on-shelf state. It also sets three click handlers.
 * The card opens the product detail through Router, the shelve button opens the plus-price sheet
 * through SheetManager, and the share view opens the share sheet. Each handler then records a
 * click with model.scm. A half-width subclass runs this same bind first and then changes only the
 * margins.
 */
package com.quanoto.modules.missionreward.holder

import app.util.ScreenUtils
import app.jsbridge.BridgeHelper
import com.quanoto.modules.track.ut.UTTrackHelper
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.missionreward.model.MissionGoods
import com.allania.star.login.AccountServiceImpl
import com.quanoto.core.center.router.Router
import com.quanoto.base.service.ServiceManager
import app.account.AccountService
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.image.ImageLoader
import support.bridge.plugin.channel.sheet.SheetManager

/**
 * modelType 3 ties this holder to MissionGoods. The subclass uses type 4 for the same model.
 */
@ViewHolderBinding(model = MissionGoods::class, modelType = 3)
open class MissionGoodsViewHolder(itemView: View) : BaseViewHolder<MissionGoods>(itemView) {
    class LayoutId() : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.ff
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindVM(model: MissionGoods?, position: Int, listener: ActionSender?) {
        // With a null model, every view and listener keeps what the previous bind set.
        model?.apply {
            //goodsImg
            val goodsImg = getView(R.id.qi) as QuanotoImageView
            // Both images ask for a square size given in dp and turned into pixels: 147 dp for the
            // goods image and 12 dp for the area icon.
            ImageLoader.load(ImageLoadRequest(goodsImg, model.imageUrl), ScreenUtils.dp2px(147f),
                    ScreenUtils.dp2px(147f))
            //状态标签
            val status = model.status
            val statusTv = getView(R.id.ac6) as TextView
            // Status 0 hides the label and 1 shows one string. Any other value, such as 2 or -1,
            // shows the second string.
            if (0 == status) {
                BridgeHelper.setVisible(statusTv, false)
            } else if (status == 1) {
                BridgeHelper.setVisible(statusTv, true)
                statusTv.text = context.resources.getString(R.string.op)
            } else {
                BridgeHelper.setVisible(statusTv, true)
                statusTv.text = context.resources.getString(R.string.ft)
            }
            //产地
            val areaImg = getView(R.id.qg) as QuanotoImageView
            ImageLoader.load(ImageLoadRequest(areaImg, model.productAreaImgUrl), ScreenUtils.dp2px(12f),
                    ScreenUtils.dp2px(12f))
            //品牌
            val brandTV = getView(R.id.ab4) as TextView
            // Appends "品牌" (brand) to the nationality, so an empty nationality still shows the
            // suffix.
            brandTV.text = "${model.brandNationality}品牌"
            //title
            val titleTv = getView(R.id.abi) as TextView
            titleTv.text = model.title
            //sale
            val salesTv = getView(R.id.abz) as TextView
            // A count of 0 or below shows the fixed resource text. For example, 25 gives "销量25件".
            if (model.sales > 0) {
                salesTv.text = "销量${model.sales}件"
            } else {
                salesTv.setText(R.string.g3)
            }
            //平台价
            val platPriceTv = getView(R.id.abp) as TextView
            // Printed with toString and no formatting, unlike the earn price below, which gets the
            // "赚¥" prefix.
            platPriceTv.text = model.platformPrice.toString()
            //赚
            val platEarnPriceTv = getView(R.id.aav) as TextView
            platEarnPriceTv.text = "赚¥${model.platformEarnPrice}"
            //上架状态
            val button = getView<View>(R.id.abm)
            // Exactly one of the shelve button and view ts is visible. The button shows only while
            // the goods are not on shelves.
            if (model.onShelves) {
                BridgeHelper.setVisible(button, false)
                BridgeHelper.setVisible(getView<View>(R.id.ts), true)
            } else {
                BridgeHelper.setVisible(button, true)
                BridgeHelper.setVisible(getView<View>(R.id.ts), false)
            }
            // Copied once so that all three click handlers send this bind's goods id.
            val goodsId = model.goodsId
            // Each bind replaces the listener, so a recycled card opens the item it now shows.
            itemView.setOnClickListener {
                //跳转商品详情
                val request = Router.with(context)
                        .openUrl("http://m.shop.example/product/detail.html?goodsId=${goodsId}")
                request.start()
                // Tracking runs after navigation has started.
                UTTrackHelper.trackClick(context, "goods", "", model.scm, null)
            }
            //上架到店铺
            button.setOnClickListener {
                // The shop earn price and shop price start at the platform values. The cast throws
                // if the registered AccountService is not an AccountServiceImpl.
                SheetManager.invokeMethod("showPlusPriceSheet", mutableMapOf<String, Any>(
                        "sheetType" to "onShelf",
                        "goodsId" to goodsId,
                        "shopEarnPrice" to model.platformEarnPrice,
                        "maxPlusPrice" to model.maxPlusPrice,
                        "platformEarnPrice" to model.platformEarnPrice,
                        "platformPrice" to model.platformPrice,
                        "shopPrice" to model.platformPrice,
                        "shopOwnerId" to (ServiceManager.getService(AccountService::class.java) as AccountServiceImpl).getShopOwnerId(),
                        "isInActivity" to model.isInActivity,
                        "activityDesc" to model.activityDesc
                ))
                // Runs only after the sheet call returns, so a failed cast above also skips this
                // event.
                UTTrackHelper.trackClick(context, "add-shop", "", model.scm, null)
            }
            //share
            getView<View>(R.id.ac4).setOnClickListener {
                // The share sheet gets only the goods id, nested under a "goods" map.
                SheetManager.invokeMethod("showShareSheetNew",
                        mutableMapOf("goods" to mutableMapOf("goodsId" to goodsId)))
                UTTrackHelper.trackClick(context, "share", "", model.scm, null)
            }
        }
    }
}
