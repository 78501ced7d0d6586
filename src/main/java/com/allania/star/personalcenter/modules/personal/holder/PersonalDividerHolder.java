/*
 * Binds a spacer row whose only job is to take its height from the model.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.personalcenter.modules.personal.model.PersonalDividerType;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = PersonalDividerType.class)
public class PersonalDividerHolder extends BaseViewHolder<PersonalDividerType> {

    @Override
    public void bindVM(PersonalDividerType model, int index, ActionSender adapterCallback) {
        ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
        // The value is used as pixels, since LayoutParams.height is in pixels; the width stays as
        // the layout sets it.
        layoutParams.height = model.dividerHeight;
        // Setting the params again is what makes the view apply the changed height.
        mItemView.setLayoutParams(layoutParams);
    }

    public PersonalDividerHolder(View itemView) {
        super(itemView);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_divider_item;
        }
    }
}
