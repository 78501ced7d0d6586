package lib.app.feature.goodsdetail.modules.material

import com.allania.base.model.ShareGoodsData
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import mvp.MvpView

/**
 * The material tab of the goods detail as its presenter drives it: the rows of one loaded page, and
 * the share and save actions of one material with the goods data to hand on.
 */
interface MaterialView : MvpView {
    fun showMaterialList(materialDataList: List<MaterialShowView>)

    fun shareFunc(shareGoodsData: ShareGoodsData)

    fun saveFunc(shareGoodsData: ShareGoodsData)
}
