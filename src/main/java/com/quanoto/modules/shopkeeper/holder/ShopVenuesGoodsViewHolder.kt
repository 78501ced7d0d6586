/*
 * Binds one goods card of a venue's horizontal list. It loads the main image at 113dp square and
 * the flag at 12dp, shows a status label, and writes the brand, title, price and earn texts. Price
 * and earn come from shopGoodsDetail when isShopList() is true, otherwise from goodsDetail. A tap
 * on the card is forwarded through sendAction with action code 10.
 */
package com.quanoto.modules.shopkeeper.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.facebook.drawee.view.SimpleDraweeView
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.image.QuanotoImageView
import com.quanoto.modules.shopkeeper.model.ChecklistGoodsInfos
import com.bradelor.shape.ShapeTextView
import app.util.ScreenUtils
import ui.setViewVisible
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.image.ImageLoader

/**
 * modelType 10 is the same value that ChecklistGoodsInfos.type() returns.
 */
@ViewHolderBinding(model = ChecklistGoodsInfos::class, modelType = 10)
class ShopVenuesGoodsViewHolder(itemView: View) : BaseViewHolder<ChecklistGoodsInfos>(itemView) {


    class LayoutId: BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fk
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindVM(item: ChecklistGoodsInfos?, position: Int, listener: ActionSender?) {

        // A null item returns before any view is touched, so a recycled holder keeps whatever the
        // previous bind wrote.
        item ?: return
        //image
        ImageLoader.load(ImageLoadRequest(getView<View>(R.id.qi) as QuanotoImageView,item.goodsDetail?.imageUrl),ScreenUtils.dpToPxTruncated(113),ScreenUtils.dpToPxTruncated(113))
        //status label
        val recommend = getView<View>(R.id.ac6) as ShapeTextView
        // Only status 1 and 2 show the label, each with its own string. Every other value,
        // including the default 0, hides it, so a recycled card cannot keep a label from an
        // earlier item.
        when(item.status){
             1 -> {
                 setViewVisible(recommend,true)
                 recommend.text = context.resources.getString(R.string.op)
             }
            2 -> {
                setViewVisible(recommend,true)
                recommend.text = context.resources.getString(R.string.ft)
            }
            else -> {
                setViewVisible(recommend,false)
            }
        }
        //flag
        ImageLoader.load(ImageLoadRequest(getView<View>(R.id.qg) as QuanotoImageView,item.goodsDetail?.flagImageUrl),ScreenUtils.dpToPxTruncated(12),ScreenUtils.dpToPxTruncated(12))
        //brand
        val brand = item.goodsDetail?.brandNationality
        // isEmpty is true for both null and "", and the text is then cleared rather than left
        // unset. For example, brand "X" becomes "X品牌".
        if(TextUtils.isEmpty(brand)){
            (getView<View>(R.id.ab4) as TextView).text = ""
        }else{
            (getView<View>(R.id.ab4) as TextView).text = "${brand}品牌"
        }
        //title
        (getView<View>(R.id.acg) as TextView).text = item.goodsDetail?.shortTitle
        //price
        val price = if(item.isShopList()){
            // A null shop price yields "" rather than the text "null". The earn text below makes
            // the same choice, and a null earn price leaves only its prefix.
            item.shopGoodsDetail?.shopPrice?.toString() ?: ""
        }else{
            // This branch is taken when shopGoodsDetail is null or its shopId is empty.
            item.goodsDetail?.platformPrice?.toString() ?: ""
        }
        (getView<View>(R.id.abp) as TextView).text = price
        //earn
        val earn = if(item.isShopList()){
            "赚¥${item.shopGoodsDetail?.shopEarnPrice ?: ""}"
        }else{
            "赚¥${item.goodsDetail?.platformEarnPrice ?: ""}"
        }
        (getView<View>(R.id.aav) as TextView).text = earn

        // The listener is replaced on each bind, so it captures the current position and item
        // rather than those of an earlier bind.
        itemView.setOnClickListener {
            sendAction(listener,position,10,item)
        }


    }
}
