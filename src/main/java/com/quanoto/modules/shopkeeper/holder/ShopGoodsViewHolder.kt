package com.quanoto.modules.shopkeeper.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.facebook.drawee.view.SimpleDraweeView
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.shopkeeper.model.ShopGoodsModel
import app.kit.android.display.DialogUtils
import app.base.common.util.AppUtils
import app.base.common.util.PriceFormatter
import app.base.ui.brick.adapter.holder.HolderActionListener
import app.base.ui.brick.adapter.holder.HolderBinding
import app.base.ui.brick.image.ImageRequest
import app.base.ui.image.ImageLoader

@HolderBinding(model = ShopGoodsModel::class, modelType = 2)
class ShopGoodsViewHolder(itemView: View) :BaseViewHolder<ShopGoodsModel>(itemView){

    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fi
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindVM(model: ShopGoodsModel?, position: Int, actionListener: HolderActionListener?) {

        // A null model returns early, so the recycled view keeps its previous content and
        // listeners.
        if(model == null) {
            return
        }

        val selectFlagTv = getView(R.id.qu) as TextView
        val normalModeLayout = getView(R.id.tu)

        // Batch edit shows the selection marker in place of the normal-mode layout. The marker
        // background follows selected.
        if (model.batchEdit) {
            AppUtils.setVisible(selectFlagTv, true)
            AppUtils.setVisible(normalModeLayout, false)

            if (model.selected) {
                selectFlagTv.setBackgroundResource(R.drawable.hi)
            }else {
                selectFlagTv.setBackgroundResource(R.drawable.hj)
            }
        } else {
            AppUtils.setVisible(selectFlagTv, false)
            AppUtils.setVisible(normalModeLayout, true)
        }

        val imageView = getView(R.id.qi) as SimpleDraweeView
        val imageRequest = ImageRequest(imageView, model.mainPic)
        ImageLoader.load(imageRequest, DialogUtils.dpToPx(104), DialogUtils.dpToPx(104))
        val stateTv = getView(R.id.ac6) as TextView

        // Status 0 hides the label and 1 shows R.string.op. Any other value shows R.string.ft and
        // switches to the reduced action set.
        val hideActions:Int
        if (model.status == 0) {
            AppUtils.setVisible(stateTv,  false)
            hideActions = 0
        } else {
            AppUtils.setVisible(stateTv, true)
            if (model.status == 1) {
                stateTv.setText(context.getResources().getString(R.string.op))
                hideActions = 0
            } else {
                stateTv.setText(context.getResources().getString(R.string.ft))
                hideActions =  1
            }
        }

        val flagImage = getView(R.id.qg) as SimpleDraweeView
        val requestString = ImageRequest(flagImage, model.flagImageUrl)
        ImageLoader.load(requestString, DialogUtils.dpToPx(14), DialogUtils.dpToPx(14))

        val titleTv = getView(R.id.ab4) as TextView
        titleTv.setText(model.brandNationality)

        val goodsTitle = getView(R.id.abi) as TextView
        goodsTitle.setText(model.title)

        val sellPriceTv = getView(R.id.abp) as TextView
        val priceStr: String = PriceFormatter.formatPrice(model.shopPrice)
        sellPriceTv.setText(priceStr)

        val orderInfoTv = getView(R.id.aav) as TextView
        orderInfoTv.setText("赚${PriceFormatter.formatPrice(model.shopEarnPrice)}")

        // Row taps send 101 in batch edit and 100 otherwise. The receiver branches on these codes.
        itemView.setOnClickListener {
            if (model.batchEdit) {
                sendAction(actionListener, position, 101, model)
            } else {
                sendAction(actionListener, position, 100, model)
            }
        }

        val bottomBar = getView(R.id.nn)
        val remoteBtn = getView(R.id.abl) as TextView
        val modifyBtn = getView(R.id.ach) as TextView
        val stockManagerBtn = getView(R.id.aam) as TextView
        val salesInfoBtn = getView(R.id.ab9) as TextView

        // The remote button is wired for every status.
        remoteBtn.setOnClickListener {
            sendAction(actionListener, position, R.id.abl, model)
        }

        if (hideActions != 0) {
            AppUtils.setVisible(bottomBar, true)
            AppUtils.setVisible(modifyBtn, false)
            AppUtils.setVisible(stockManagerBtn, false)
            AppUtils.setVisible(salesInfoBtn, false)
            // Listeners are cleared as well as hidden, because a recycled view may still carry
            // handlers bound to a previous item.
            modifyBtn.setOnClickListener(null)
            stockManagerBtn.setOnClickListener(null)
            salesInfoBtn.setOnClickListener(null)
        }else {
            AppUtils.setVisible(bottomBar,false)
            AppUtils.setVisible(modifyBtn,true)
            AppUtils.setVisible(stockManagerBtn,true)
            AppUtils.setVisible(salesInfoBtn,true)

            // These handlers capture this bind's position and model, so they are re-set on each
            // bind.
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
