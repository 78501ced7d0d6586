/*
 * Binds one service entry: its title, a red dot, and a tap reported through the adapter callback.
 * The red dot is shown only for type 1 entries whose model asks for it.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.personalcenter.modules.personal.model.PersonalServiceType;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = PersonalServiceType.class)
public class PersonalServiceHolder extends BaseViewHolder<PersonalServiceType> {

    @Override
    public void bindVM(PersonalServiceType model, int index, ActionSender adapterCallback) {
        ((TextView)mItemView.findViewById(R.id.personal_service_text)).setText(model.title);
        if (model.type == 1) {
            // INVISIBLE, not GONE, keeps the dot's space, so the layout does not shift when the
            // dot toggles.
            mItemView.findViewById(R.id.personal_red_dot).setVisibility(model.showRedDot ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Any other type always hides the dot, whatever showRedDot says.
            mItemView.findViewById(R.id.personal_red_dot).setVisibility(View.INVISIBLE);
        }

        // Action code 5 marks a service tap.
        mItemView.setOnClickListener((v) -> sendAction(adapterCallback, index, 5));
    }

    public PersonalServiceHolder(View itemView) {
        super(itemView);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_service_item;
        }
    }
}
