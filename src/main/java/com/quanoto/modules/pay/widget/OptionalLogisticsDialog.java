/*
 * Shows a LogisticsModel in a full-width dialog pinned to the bottom of the screen: the
 * constructor makes an OptionalLogisticView the whole content, and setData passes the model
 * straight to it.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quanoto.modules.pay.model.refactor.LogisticsModel;

/**
 * A bottom sheet that holds the optional logistics list of an order.
 */
public class OptionalLogisticsDialog extends Dialog {
    public final OptionalLogisticView logisticView;

    public OptionalLogisticsDialog(Context context) {
        super(context);
        // Android requires this before setContentView; asking for a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        logisticView = new OptionalLogisticView(context);
        setContentView(logisticView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(LogisticsModel model) {
        logisticView.setData(model);
    }
}
