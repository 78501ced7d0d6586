/*
 * Static helpers that each return an AlertDialog built by DialogFactory and hand the caller's
 * listener through unchanged. Most overloads end in the five-argument create, which passes the
 * title, message, button text and listener to the factory. createAlertDialog goes to a separate
 * factory method instead. build first adapts a no-argument IDialogCallback into a
 * DialogClickListener.
 */
package com.allania.base.dialog;

import android.content.Context;

import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;

/**
 * Message dialogs with one button, built by {@link DialogFactory}; the listener runs when the
 * button is pressed, then the dialog closes. An empty button text hides the button.
 */
public class AlertDialogs {

    /**
     * A listener with no arguments, for callers of build that only need to know the button was
     * pressed.
     */
    public interface IDialogCallback {
        void callback();
    }

    public static AlertDialog create(Context context, CharSequence message, BaseDialog.DialogClickListener listener) {
        return DialogFactory.create(context, message, listener);
    }

    public static AlertDialog create(Context context, CharSequence message, String buttonText,
                                     BaseDialog.DialogClickListener listener) {
        // Without a title argument, an empty string is passed as the title.
        return create(context, "", message, buttonText, listener);
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String buttonText,
                                     BaseDialog.DialogClickListener listener) {
        return DialogFactory.create(context, title, message, buttonText, listener);
    }

    public static AlertDialog createAlertDialog(Context context, CharSequence message,
                                                BaseDialog.DialogClickListener listener) {
        return DialogFactory.createAlertDialog(context, message, listener);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence message, String buttonText,
                                                  BaseDialog.DialogClickListener listener) {
        // Gives the same dialog as the four-argument create.
        return create(context, message, buttonText, listener);
    }

    public static AlertDialog buildAlertDialog(Context context, CharSequence message, String buttonText,
                                               BaseDialog.DialogClickListener listener) {
        // Also the same as the four-argument create.
        return create(context, message, buttonText, listener);
    }

    public static AlertDialog build(Context context, CharSequence message, String buttonText,
                                    IDialogCallback callback) {
        // A bound method reference on a null receiver throws NullPointerException when it is made,
        // so a null callback is passed on as a null listener instead.
        return create(context, message, buttonText, callback == null ? null : callback::callback);
    }
}
