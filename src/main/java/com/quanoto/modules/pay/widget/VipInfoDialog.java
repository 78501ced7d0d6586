package com.quanoto.modules.pay.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.manager.DialogStyle;
import com.quanoto.modules.pay.model.AppPreviewVipInfoView;

/**
 * Bottom sheet of the checkout that explains the member discount of the order: a
 * {@link MemberView} whose button closes the sheet.
 */
public class VipInfoDialog extends BaseDialog {
    private final MemberView mMemberView;

    public VipInfoDialog(@NonNull Context context) {
        super(context);
        mMemberView = new MemberView(context);
        mMemberView.setCallBack(this::dismiss);
        setContentView(mMemberView);
        setCanceledOnTouchOutside(true);
        DialogStyle.BOTTOM_CANCEL_ABLE.decorate(this);
    }

    public void setData(AppPreviewVipInfoView vipInfoView) {
        mMemberView.setData(vipInfoView);
    }
}
