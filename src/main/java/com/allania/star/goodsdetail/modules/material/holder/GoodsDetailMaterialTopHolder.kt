/*
 * Binds the header of a material card: the author's nickname, a circular avatar, and copyable body
 * text that folds to three lines with a toggle. The line count is measured off-screen with a
 * StaticLayout, and the toggle appears only when the text needs more than three lines. Tapping the
 * toggle flips isExpanded on the model and asks the adapter to refresh. The next bind then applies
 * the matching max lines and label, so the fold state lives on the model rather than on the
 * recycled view.
 */
package com.allania.star.goodsdetail.modules.material.holder

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.widget.TextView
import com.quanoto.modules.brick.image.QuanotoImageView
import com.allania.star.goodsdetail.modules.material.model.v.MaterialShowView
import com.zalmefen.yiupin.R.id as Ids
import com.zalmefen.yiupin.R.layout as Layouts
import com.quanoto.base.util.ScreenUtils as DisplayUtils
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.image.ImageLoadRequest
import com.quanoto.modules.image.ImageLoader
import com.allania.star.goodsdetail.modules.detail.utils.CopyHelper

@ViewHolderBinding(model = MaterialShowView::class, modelType = 0)
class GoodsDetailMaterialTopHolder(itemView: View) : BaseViewHolder<MaterialShowView>(itemView) {

    class LayoutId : BaseViewHolder.LayoutIdProvider { override fun get() = Layouts.goodsdetail_material_top_layout }

    override fun bindVM(model: MaterialShowView, position: Int, adapter: ActionSender) {
        getView<TextView>(Ids.tv_material_title).text = model.materialData.nickName

        getView<QuanotoImageView>(Ids.iv_material_avatar).run {
            val request = ImageLoadRequest(this, model.materialData.avatar)
            request.isCircle = true
            ImageLoader.load(request, DisplayUtils.dpToPx(40f), DisplayUtils.dpToPx(40f))
        }

        val copyTv = getView<TextView>(Ids.tv_material_content)
        CopyHelper.enableCopy(copyTv, "文案复制成功")

        val content = getView<TextView>(Ids.tv_material_full_content)

        copyTv.text = model.materialData.content
        val lineCount = getLineCountByTv(copyTv, model.materialData.content)
        // Text of three lines or fewer needs no expand or collapse toggle.
        if (lineCount <= 3) {
            content.visibility = View.GONE
        } else {
            content.visibility = View.VISIBLE
            if (model.isExpanded) {
                content.text = "收起"
                copyTv.maxLines = Int.MAX_VALUE
            } else {
                content.text = "全文"
                copyTv.maxLines = 3
            }
            content.setOnClickListener {
                model.isExpanded = !model.isExpanded
                (adapter as MultiTypeAdapter).apply {
                    notifyDataChanged()
                }
            }
        }
    }

    /**
     * Measures against the screen width minus 40dp rather than the TextView's own width, with no
     * extra line spacing and padding excluded. For example, a 1080 px screen at 3 px per dp wraps
     * at 960 px.
     */
    private fun getLineCountByTv(tv: TextView, text: String): Int {
        val textWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(40.0f)

        val layout = StaticLayout(text, tv.paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        return layout.lineCount
    }
}
