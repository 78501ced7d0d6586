package com.allania.base.provider.dialog;

import android.content.Context;
import android.view.View;

import com.quanoto.base.service.Service;

/**
 * The "price to change" dialog of the goods screens.
 */
public interface ChangePriceDialogService extends Service {

    /**
     * Shows the dialog; cancel runs on "I see", change on "change now" (either may be null).
     */
    void showChangePriceDialog(Context context, View.OnClickListener cancel, View.OnClickListener change);
}
