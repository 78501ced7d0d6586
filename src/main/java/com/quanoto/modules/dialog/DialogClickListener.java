package com.quanoto.modules.dialog;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.quanoto.modules.dialog.manager.BaseDialogManager;
import com.quanoto.modules.main.dialog.AddTutorDialog;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.ext.BooleanResponseParser;

import dialog.MediaPickerDialog;
import login.AuthorizePhoneDialog;
import login.AuthorizeSuccessCallback;

/**
 * One listener class serves the clicks of several dialogs. kind picks the branch, and owner must be
 * the type that branch casts to.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // Close icon of a plain dialog.
            case 1:
                ((QuanotoDialog) this.owner).dismiss();
                return;
            // Close icon of the add-tutor dialog.
            case 3:
                ((AddTutorDialog) this.owner).dismissDialog();
                return;
            // Authorize button: switches the shop's phone authorization on; the dialog closes on success.
            case 4:
                AuthorizePhoneDialog dialog = (AuthorizePhoneDialog) this.owner;
                final AuthorizeSuccessCallback callback = new AuthorizeSuccessCallback(dialog);
                NetRequest<Boolean> request = new NetRequest<>();
                request.host = NetUrls.baseUrl;
                request.path = "/api/shopConfig/updateShopConfig";
                Map<String, String> params = new HashMap<>(4);
                params.put("type", "20");
                params.put("configValue", "1");
                request.params = params;
                request.parser = new BooleanResponseParser();
                request.callback = new RequestEngine.Callback2<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errorCode, String reason, Object loadFromCache) {
                        callback.onFail(errorCode, reason);
                    }
                };
                new RequestEngine().get2(request);
                return;
            // Cancel row of the media picker: tells the caller, then closes.
            case 5:
                MediaPickerDialog picker = (MediaPickerDialog) this.owner;
                if (picker.cancelListener != null) {
                    picker.cancelListener.invoke();
                }
                picker.dismissDialog();
                return;
            default:
                ((BaseDialogManager) this.owner).dismissDialog();
        }
    }
}
