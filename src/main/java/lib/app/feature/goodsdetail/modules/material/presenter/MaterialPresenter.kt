package lib.app.feature.goodsdetail.modules.material.presenter

import android.util.Log
import com.allania.base.model.ShareGoodsData
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail
import com.allania.star.goodsdetail.modules.material.model.GoodsDetailMaterial
import com.allania.star.goodsdetail.modules.material.model.MaterialItem
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import lib.app.feature.goodsdetail.modules.material.MaterialView
import mvp.MvpPresenter

/**
 * Turns each loaded page of goods materials into the rows of the material tab: for every material
 * its text row, one cell per image (three to a row) and its share/save row, all carrying the
 * material's index on the page.
 */
class MaterialPresenter : MvpPresenter<MaterialView> {

    /** Set only by attachView; reading it before that throws. */
    lateinit var mView: MaterialView

    override fun attachView(mvpView: MaterialView) {
        mView = mvpView
    }

    fun onMaterialLoaded(goodsId: String, material: GoodsDetailMaterial) {
        val rows = mutableListOf<MaterialShowView>()
        material.goodsDetailMaterialView.materialItemList.forEachIndexed { index, item ->
            val dotId = "${goodsId}_$index"
            rows.add(MaterialShowView(materialData = item, type = MaterialShowView.MATERIAL_INFO,
                spanSizeCount = 3, itemDotIndex = index, itemDotId = dotId))
            item.elements.forEachIndexed { imgIndex, url ->
                rows.add(MaterialShowView(materialData = item, imgUrl = url, imgIndex = imgIndex,
                    type = MaterialShowView.MATERIAL_IMG, spanSizeCount = 1, itemDotIndex = index, itemDotId = dotId))
            }
            rows.add(MaterialShowView(materialData = item, isShowBotFun = true, type = MaterialShowView.MATERIAL_FUNCTION,
                spanSizeCount = 3, itemDotIndex = index, itemDotId = dotId))
        }
        mView.showMaterialList(rows)
    }

    /** A failed page shows as an empty one. */
    fun onMaterialError(throwable: Throwable) {
        Log.w("MaterialPresenter", "material request failed", throwable)
        mView.showMaterialList(emptyList())
    }

    /** The goods as the share and save pages show it, with this material's text and first image. */
    fun buildShareGoodsData(goodsDetail: GoodsDetail, materialItem: MaterialItem): ShareGoodsData {
        return ShareGoodsData(
            goodsId = goodsDetail.goodsId.toString(),
            goodsImgUrl = materialItem.elements.firstOrNull() ?: goodsDetail.bannerImgUrlList?.firstOrNull(),
            materialContent = materialItem.content,
            title = goodsDetail.title,
            desc = goodsDetail.subTitle,
            currentPrice = goodsDetail.shopPrice
        ).apply { originalPrice = goodsDetail.marketPrice }
    }
}
