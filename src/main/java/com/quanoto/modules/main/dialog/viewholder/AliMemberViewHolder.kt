/*
 * Binds a MemberFunctionModel to one list row, filling in the title, description and button text
 * and an invite-count line. The annotation links the model class with modelType 1 to this holder,
 * and the nested LayoutId supplies the row layout. A click on the button passes the model and
 * position on through sendAction, tagged with the button's view id. The invite line is a styled
 * string built by buildInviteText.
 */
package com.quanoto.modules.main.dialog.viewholder

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.main.dialog.model.MemberFunctionModel

@ViewHolderBinding(
    model = MemberFunctionModel::class,
    modelType = 1
)
class AliMemberViewHolder(itemView: View) : BaseViewHolder<MemberFunctionModel>(itemView) {
    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.home_dialog_ali_member_item
        }
    }

    /**
     * A null model returns early and leaves whatever the recycled row last showed.
     */
    override fun bindVM(model: MemberFunctionModel?, position: Int, actionSender: ActionSender?) {
        if (model == null) return
        getView<TextView>(R.id.textView_fun_title).text = model.functionTitle
        getView<TextView>(R.id.textView_fun_desc).text = model.functionDesc
        getView<TextView>(R.id.textView_fun_btn).apply {
            text = model.functionBtn
            setOnClickListener {
                sendAction(actionSender, position, R.id.textView_fun_btn, model)
            }
        }
        getView<TextView>(R.id.textView_invite_num).apply {
            // A count of zero still shows the line; only negative counts hide it.
            if (model.hasInvitedCount >= 0) {
                visibility = View.VISIBLE
                text
            } else {
                visibility = View.GONE
            }
            // The text is set on every bind, whether or not the line is visible.
            text = buildInviteText(model.hasInvitedCount)
        }
    }

    private fun buildInviteText(hasInvitedCount: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("已邀请")
        // start is the offset just after the prefix, so the colour covers only the digits; for a
        // count of 12, the span runs from 3 to 5.
        val start = spannableStringBuilder.length
        spannableStringBuilder.append(hasInvitedCount.toString())
        // EXCLUSIVE_EXCLUSIVE keeps the suffix appended next from taking on the red colour.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_color_july_red)),
            start,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append("人")
        return spannableStringBuilder
    }
}
