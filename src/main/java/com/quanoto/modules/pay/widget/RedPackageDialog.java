/*
 * Shows a RedPackageModel in a full-width bottom dialog whose only content is a RedPackageView.
 * The dismiss listener installed in the constructor forwards to the public onDismissListener
 * field, and reads it at dismiss time, so callers can assign or replace that field whenever they
 * like. Calling setOnDismissListener directly would replace the forwarder.
 */
package com.quanoto.modules.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quanoto.modules.pay.model.RedPackageModel;

/**
 * A bottom sheet that shows the order's red envelope with its switch.
 */
public class RedPackageDialog extends Dialog {
    /**
     * Null means a dismiss reaches no one.
     */
    public DialogInterface.OnDismissListener onDismissListener;
    private final RedPackageView mRedPackageView;

    public RedPackageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRedPackageView = new RedPackageView(context);
        setContentView(mRedPackageView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    public void setData(RedPackageModel model, RedPackageView.RedPackageCloseListener listener) {
        // The close listener is set before the model, so it is already in place when the view
        // binds the data.
        mRedPackageView.setOnRedPackageCloseListener(listener);
        mRedPackageView.setData(model);
    }
}
