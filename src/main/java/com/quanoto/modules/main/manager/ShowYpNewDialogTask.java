/*
 * Builds and shows a prompt dialog from the dialog_yp_new_dialog layout, packaged as a Runnable so
 * callers can post it for later execution. run wires an optional close icon, an action button
 * handled by JumpClickListener with the jump URL and the optional confirm action, a fixed title,
 * the message and a dismiss hook, then shows the dialog.
 */
package com.quanoto.modules.main.manager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.DialogClickListener;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.JumpClickListener;
import com.quanoto.modules.dialog.QuanotoDialog;

import java.util.Objects;

import app.listener2.ActionListener;

public final class ShowYpNewDialogTask implements Runnable {
    public final kotlin.jvm.functions.Function0 confirmCallback;
    public final kotlin.jvm.functions.Function0 dismissCallback;
    public final String message;
    public final String buttonText;
    public final String jumpUrl;
    public final Context context;

    public ShowYpNewDialogTask(Context context, String str, String str2, String str3, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02) {
        this.context = context;
        this.message = str;
        this.buttonText = str2;
        this.jumpUrl = str3;
        this.confirmCallback = function0;
        this.dismissCallback = function02;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogFactory dialogFactory = DialogFactory.getInstance();
        // With no confirm callback no ActionListener is made, and JumpClickListener receives null
        // instead.
        ActionListener actionListener = this.confirmCallback != null ? new ActionListener(this.confirmCallback, 1) : null;
        // The factory is only null-checked; the dialog is built directly with the context rather
        // than through the factory.
        Objects.requireNonNull(dialogFactory);
        QuanotoDialog dialog = new QuanotoDialog(this.context);
        dialog.setContentView(R.layout.dialog_yp_new_dialog);
        ImageView closeView = (ImageView) dialog.findViewById(R.id.common_dialog_yp_new_close);
        dialog.closeView = closeView;
        // The close icon is optional in the layout; when it is present it is made visible and its
        // clicks go to DialogClickListener.
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
            dialog.closeView.setOnClickListener(new DialogClickListener(dialog, 1));
        }
        Button button = dialog.button = (Button) dialog.findViewById(R.id.common_dialog_yp_new_button);
        JumpClickListener jumpClickListener = new JumpClickListener(actionListener, this.jumpUrl, this.context, dialog);
        // Button text and click handler are set only when the layout contains the button; the
        // listener is built either way.
        if (button != null) {
            dialog.setButtonText(this.buttonText);
            dialog.setOnButtonClickListener(jumpClickListener);
        }
        (dialog.titleView = (TextView) dialog.findViewById(R.id.common_dialog_yp_new_title)).setText("\u63d0\u793a");
        // The message view must be stored on the dialog before setMessage, which writes into it.
        dialog.messageView = (TextView) dialog.findViewById(R.id.common_dialog_yp_new_message);
        dialog.setMessage(this.message);
        // The dismiss listener is attached before show, so dismissCallback runs however the dialog
        // closes; it must be non-null.
        dialog.setOnDismissListener(new DismissCallbackListener(this.dismissCallback));
        dialog.show();
    }
}
