/*
 * Declares the goods-detail material screen's MVP contract: the view shows MaterialShowView lists
 * and takes ShareGoodsData for share and save actions.
 */
package com.allania.star.goodsdetail.modules.material

import com.quanoto.modules.brick.base.mvp.BaseRxView
import mvp.MvpPresenter
import mvp.MvpView
import com.allania.base.model.ShareGoodsData
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView

interface GoodsDetailMaterialContract {
    interface IGoodsDetailMaterialView : BaseRxView {
        fun showMaterialList(mList: MutableList<MaterialShowView>)
        fun  shareFunc(title: CharSequence, content: CharSequence, shareGoodsData: ShareGoodsData)
        fun saveFunc(shareGoodsData: ShareGoodsData)
    }

    /**
     * The presenter is typed on the generic MvpView, so its type gives no access to the material
     * view's callbacks.
     */
    interface GoodsDetailMaterialPresenter : MvpPresenter<MvpView>
}
