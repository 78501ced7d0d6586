/*
 * Binds the order section title row: a label, an optional look-more text with a right arrow, and a
 * row-wide click. Taps go to the private onTitleClick. The static dispatchTitleClick exposes the
 * same method, so code outside the holder can fire that action for a given holder.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.personalcenter.modules.personal.model.PersonalCenterOrderTitleModel;

import app.util.ScreenUtils;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = PersonalCenterOrderTitleModel.class)
public class PersonalOrderTitleHolder extends BaseViewHolder<PersonalCenterOrderTitleModel> {
    private TextView mTitleLabel;
    private TextView mTitleLookMore;

    public PersonalOrderTitleHolder(View itemView) {
        super(itemView);
        mTitleLabel = itemView.findViewById(R.id.personal_center_common_title_label);
        mTitleLookMore = itemView.findViewById(R.id.personal_center_common_title_lookmore);
    }

    @Override
    public void bindVM(PersonalCenterOrderTitleModel model, int index, ActionSender adapterCallback ) {
        if (model == null) {
            return;
        }
        // Both texts are set on every bind, with null or empty values replaced by an empty string.
        mTitleLabel.setText(TextUtils.isEmpty(model.getMenuName()) ? "" : model.getMenuName());
        mTitleLookMore.setText(!TextUtils.isEmpty(model.getRightLookMore()) ? model.getRightLookMore() : "");
        if (model.isDrawableRight()) {
            Drawable drawableRight = getContext().getResources().getDrawable(R.drawable.ic_gray_arrow_right);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to 7 by 11
            // dp, converted to pixels.
            drawableRight.setBounds(0, 0, ScreenUtils.dp2px(7), ScreenUtils.dp2px(11));
            mTitleLookMore.setCompoundDrawables(null, null, drawableRight, null);
            mTitleLookMore.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
        } else {
            // Clears the arrow, so a view bound earlier with one does not keep it.
            mTitleLookMore.setCompoundDrawables(null, null, null, null);
        }

        itemView.setOnClickListener(v -> onTitleClick(adapterCallback, index, v));
    }

    public static void dispatchTitleClick(PersonalOrderTitleHolder holder, ActionSender adapterCallback, int position, View v) {
        holder.onTitleClick(adapterCallback, position, v);
    }

    private void onTitleClick(ActionSender adapterCallback, int position, View v) {

        // Sends action code 3 with 0 as extra data. The order item row uses the same code but
        // passes a view tag instead.
        sendAction(adapterCallback, position, 3, 0);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_center_title_layout;
        }
    }
}
