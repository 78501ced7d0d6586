/*
 * Binds the balance row of a list. It shows the balance text and reports a click on the
 * take-balance button back through the adapter callback.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.personalcenter.modules.personal.model.PersonalBalanceType;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = PersonalBalanceType.class)
public class PersonalBalanceHolder extends BaseViewHolder<PersonalBalanceType> {

    public PersonalBalanceHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindVM(PersonalBalanceType balanceType, int position, ActionSender adapterCallback) {
        ((TextView)mItemView.findViewById(R.id.personal_balance)).setText(balanceType.getBalance());
        // The listener captures this bind's position and callback, so each rebind replaces it with
        // the current values.
        mItemView.findViewById(R.id.personal_take_balance_action).setOnClickListener(v -> onBalanceActionClick(adapterCallback, position, v));
    }

    public void onBalanceActionClick(ActionSender adapterCallback, int position, View v) {
        // Action code 4 identifies a click on this button to whatever receives sendAction.
        sendAction(adapterCallback, position, 4);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_balance_item;
        }
    }
}
