package com.allania.base.service.price;

import android.content.Context;
import android.view.View;

import com.quanoto.base.service.IService;

/**
 * Asks the shopkeeper to update a goods price that must be changed before the goods is shared.
 */
public interface ForceUpdateService extends IService {

    /**
     * Shows the dialog; cancel runs on "I see", update on "update now" (either may be null).
     */
    void showForceUpdateDialog(Context context, View.OnClickListener cancel, View.OnClickListener update);
}
