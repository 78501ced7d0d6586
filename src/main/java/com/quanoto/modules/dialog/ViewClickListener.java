package com.quanoto.modules.dialog;

import android.text.TextUtils;
import android.view.View;

import com.quanoto.modules.dialog.manager.BaseDialogManager;

import dialog.click.DialogCallbackAdapter;
import dialog.click.WechatIdUploadDialog;
import ui.ViewVisibility;

/**
 * Click handler of the dialogs' own buttons; kind picks the branch and owner is the dialog.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 3:
                // Confirm: upload the typed WeChat id through the dialog's action; the adapter
                // hides the loading view and closes the dialog once the upload succeeds.
                WechatIdUploadDialog dialog = (WechatIdUploadDialog) this.owner;
                String wechatId = dialog.wechatInput.getText().toString().trim();
                if (TextUtils.isEmpty(wechatId)) {
                    return;
                }
                ViewVisibility.setViewVisible(dialog.loadingView, true);
                dialog.getAction().saveWechatId(wechatId, new DialogCallbackAdapter(dialog));
                return;
            default:
                // Close button.
                ((BaseDialogManager) this.owner).dismissDialog();
                return;
        }
    }
}
