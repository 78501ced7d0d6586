package com.allania.base.provider.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.allania.base.service.price.ForceUpdateService;

/**
 * One dialog for both services: the price of the goods must be changed, with "I see" and
 * "change now" buttons that hand the click to the caller's listeners.
 */
public class ChangePriceDialogServiceImpl implements ChangePriceDialogService, ForceUpdateService {

    @Override
    public void showChangePriceDialog(Context context, View.OnClickListener cancel, View.OnClickListener change) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("待改价")
                .setNegativeButton("我知道了", (dialog, which) -> {
                    if (cancel != null) {
                        cancel.onClick(null);
                    }
                })
                .setPositiveButton("立即改价", (dialog, which) -> {
                    if (change != null) {
                        change.onClick(null);
                    }
                })
                .show();
    }

    @Override
    public void showForceUpdateDialog(Context context, View.OnClickListener cancel, View.OnClickListener update) {
        showChangePriceDialog(context, cancel, update);
    }
}
