/*
 * One click listener serves three screens, chosen by kind. Kind 0 asks for confirmation before
 * deleting an address row, and kind 1 forwards to PersonalOrderTitleHolder.dispatchTitleClick. Any
 * other value forwards to ShopkeeperImgHolder.onInfoClick. What target and data must be depends on
 * kind, and position is passed along unchanged.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.view.View;

import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.CommonDialog;
import com.allania.star.personalcenter.modules.personal.holder.PersonalOrderTitleHolder;
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperImgHolder;

import adapter.holder.ActionSender;
import app.home.CallbackAdapter;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; target and data are cast to the types that branch expects, so a
     * mismatch throws ClassCastException only when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    @Override
    public final void onClick(final View p1) {
        switch (this.kind) {
            case 0: {
                final AddressActivity.AddressAdapter addressAdapter = (AddressActivity.AddressAdapter) this.target;
                final int n = this.position;
                final View view = (View) this.data;
                // This branch itself deletes nothing; the work is left to the CallbackAdapter set
                // as the dialog's confirm listener with the adapter, row view and position.
                CommonDialog dialog = DialogFactory.getInstance().createDialog(addressAdapter.activity, "确认删除该地址吗？", "", "取消", "删除");
                dialog.setConfirmListener(new CallbackAdapter(addressAdapter, view, n));
                dialog.show();
                return;
            }
            case 1: {
                PersonalOrderTitleHolder.dispatchTitleClick((PersonalOrderTitleHolder) this.target, (ActionSender) this.data, position, p1);
                return;
            }
            default: {
                ShopkeeperImgHolder.onInfoClick((ShopkeeperImgHolder) this.target, (ActionSender)this.data, position, p1);
            }
        }
    }

    /**
     * The argument order differs from the field order, with kind passed last.
     */
    public DispatchClickListener(final Object target, final Object data, final int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }
}
