/*
 * Binds one shop goods row (modelType 2) in either a batch-edit look, with a selection mark and
 * the normal layout hidden, or the normal look. It loads the main and flag images and fills the
 * brand nationality, title, price and earnings text. The item's status decides whether the modify,
 * stock and sales buttons show. Every tap goes through sendAction: row taps use code 101 in batch
 * edit and 100 otherwise, and button taps use the button's view id.
 */
package com.quanoto.modules.shopkeeper.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.facebook.drawee.view.SimpleDraweeView
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.model.ShopGoodsModel
import app.util.ScreenUtils
import ui.setViewVisible
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.shopkeeper.util.PriceFormatter
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.image.ImageLoader

@ViewHolderBinding(model = ShopGoodsModel::class, modelType = 2)
class ShopGoodsViewHolder(itemView: View) :BaseViewHolder<ShopGoodsModel>(itemView){

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fi
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindVM(model: ShopGoodsModel?, position: Int, actionListener: ActionSender?) {

        // A null model returns before any view is touched, leaving whatever the previous bind set.
        if(model == null) {
            return
        }

        val selectFlagTv = getView<View>(R.id.qu) as TextView
        val normalModeLayout = getView<View>(R.id.tu)

        // Both branches set both views' visibility, because a recycled holder may arrive from the
        // other mode.
        if (model.batchEdit) {
            setViewVisible(selectFlagTv, true)
            setViewVisible(normalModeLayout, false)

            // Selection is shown only through the background: drawable hi when selected, hj
            // otherwise.
            if (model.selected) {
                selectFlagTv.setBackgroundResource(R.drawable.hi)
            }else {
                selectFlagTv.setBackgroundResource(R.drawable.hj)
            }
        } else {
            setViewVisible(selectFlagTv, false)
            setViewVisible(normalModeLayout, true)
        }

        val imageView = getView<View>(R.id.qi) as QuanotoImageView
        val imageRequest = ImageLoadRequest(imageView, model.mainPic)
        // The main picture is requested as a 104dp square, converted to whole pixels by
        // dpToPxTruncated; the flag image below uses 14dp.
        ImageLoader.load(imageRequest, ScreenUtils.dpToPxTruncated(104), ScreenUtils.dpToPxTruncated(104))
        val stateTv = getView<View>(R.id.ac6) as TextView

        // Status 0 hides the state label. Status 1 shows it with string op. Any other status, say
        // 2, shows string ft and sets hideActions to 1.
        val hideActions:Int
        if (model.status == 0) {
            setViewVisible(stateTv,  false)
            hideActions = 0
        } else {
            setViewVisible(stateTv, true)
            if (model.status == 1) {
                stateTv.setText(context.getResources().getString(R.string.op))
                hideActions = 0
            } else {
                stateTv.setText(context.getResources().getString(R.string.ft))
                hideActions =  1
            }
        }

        val flagImage = getView<View>(R.id.qg) as QuanotoImageView
        val requestString = ImageLoadRequest(flagImage, model.flagImageUrl)
        ImageLoader.load(requestString, ScreenUtils.dpToPxTruncated(14), ScreenUtils.dpToPxTruncated(14))

        val titleTv = getView<View>(R.id.ab4) as TextView
        titleTv.setText(model.brandNationality)

        val goodsTitle = getView<View>(R.id.abi) as TextView
        goodsTitle.setText(model.title)

        val sellPriceTv = getView<View>(R.id.abp) as TextView
        val priceStr: String = PriceFormatter.formatPrice(model.shopPrice)
        sellPriceTv.setText(priceStr)

        val orderInfoTv = getView<View>(R.id.aav) as TextView
        // Puts a fixed character before the formatted shopEarnPrice; this literal concatenation is
        // why SetTextI18n is suppressed.
        orderInfoTv.setText("赚${PriceFormatter.formatPrice(model.shopEarnPrice)}")

        // Row taps send a fixed code instead of a view id, 101 in batch edit and 100 otherwise.
        itemView.setOnClickListener {
            if (model.batchEdit) {
                sendAction(actionListener, position, 101, model)
            } else {
                sendAction(actionListener, position, 100, model)
            }
        }

        val bottomBar = getView<View>(R.id.nn)
        val remoteBtn = getView<View>(R.id.abl) as TextView
        val modifyBtn = getView<View>(R.id.ach) as TextView
        val stockManagerBtn = getView<View>(R.id.aam) as TextView
        val salesInfoBtn = getView<View>(R.id.ab9) as TextView

        // The remote button keeps its listener for every status; only the other three depend on
        // hideActions.
        remoteBtn.setOnClickListener {
            sendAction(actionListener, position, R.id.abl, model)
        }

        // When actions are hidden, the bottom bar shows and the three buttons are hidden;
        // otherwise it is the reverse.
        if (hideActions != 0) {
            setViewVisible(bottomBar, true)
            setViewVisible(modifyBtn, false)
            setViewVisible(stockManagerBtn, false)
            setViewVisible(salesInfoBtn, false)
            // Clearing the listeners stops a recycled view from keeping handlers bound to an
            // earlier row.
            modifyBtn.setOnClickListener(null)
            stockManagerBtn.setOnClickListener(null)
            salesInfoBtn.setOnClickListener(null)
        }else {
            setViewVisible(bottomBar,false)
            setViewVisible(modifyBtn,true)
            setViewVisible(stockManagerBtn,true)
            setViewVisible(salesInfoBtn,true)

            modifyBtn.setOnClickListener {
                sendAction(actionListener, position, R.id.ach, model)
            }

            stockManagerBtn.setOnClickListener {
                sendAction(actionListener, position, R.id.aam, model)
            }

            salesInfoBtn.setOnClickListener {
                sendAction(actionListener, position, R.id.ab9, model)

            }
        }


    }
}
