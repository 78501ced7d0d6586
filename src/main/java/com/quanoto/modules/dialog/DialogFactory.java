package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's message dialogs ({@link AlertDialog}): title, message, an optional custom
 * view, a left (negative) and a right (positive) button; an empty text hides its part. The
 * factory keeps the dialogs it built so that {@link #clearAll()} can close them.
 */
public class DialogFactory {
    public static final DialogFactory INSTANCE = new DialogFactory();
    public static final DialogFactory instance = INSTANCE;

    private static final List<WeakReference<Dialog>> sDialogs = new ArrayList<>();

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    public static DialogFactory create() {
        return INSTANCE;
    }

    public static DialogFactory builder() {
        return INSTANCE;
    }

    /**
     * Forgets the dialogs that are closed already.
     */
    public static synchronized DialogFactory init() {
        for (int i = sDialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = sDialogs.get(i).get();
            if (dialog == null || !dialog.isShowing()) {
                sDialogs.remove(i);
            }
        }
        return INSTANCE;
    }

    /**
     * Closes every dialog the factory built that is still showing.
     */
    public static synchronized void clearAll() {
        for (WeakReference<Dialog> ref : sDialogs) {
            Dialog dialog = ref.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        sDialogs.clear();
    }

    private static synchronized <T extends Dialog> T keep(T dialog) {
        sDialogs.add(new WeakReference<>(dialog));
        return dialog;
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, View view,
                                     String leftText, String rightText) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.fill(title, message, view, leftText, rightText);
        return keep(dialog);
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String leftText,
                                     String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    /**
     * A message with one confirming button; listener runs when it is pressed.
     */
    public static AlertDialog create(Context context, CharSequence message, BaseDialog.DialogClickListener listener) {
        return create(context, "", message, null, "", context.getString(android.R.string.ok))
                .setConfirmListener(listener);
    }

    /**
     * A title and message with one confirming button.
     */
    public static AlertDialog create(Context context, CharSequence title, CharSequence message,
                                     BaseDialog.DialogClickListener listener) {
        return createDialog(context, title, message, listener);
    }

    /**
     * A title and message with one confirming button named buttonText.
     */
    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String buttonText,
                                     BaseDialog.DialogClickListener listener) {
        return create(context, title, message, null, "", buttonText).setConfirmListener(listener);
    }

    /**
     * A message without title between a left and a right button.
     */
    public static AlertDialog create(Context context, CharSequence message, String leftText, String rightText) {
        return create(context, "", message, null, leftText, rightText);
    }

    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message, View view,
                                           String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message, String leftText,
                                           String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    /**
     * A title and message with one confirming button.
     */
    public static AlertDialog createDialog(Context context, CharSequence title, CharSequence message,
                                           BaseDialog.DialogClickListener listener) {
        return create(context, title, message, null, "", context.getString(android.R.string.ok))
                .setConfirmListener(listener);
    }

    public static AlertDialog createAlertDialog(Context context, CharSequence message,
                                                BaseDialog.DialogClickListener listener) {
        return create(context, message, listener);
    }

    public static AlertDialog createAlertDialog(Context context, CharSequence title, CharSequence message,
                                                String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createAlertDialog(Context context, CharSequence title, CharSequence message, View view,
                                                String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createErrorDialog(Context context, CharSequence message,
                                                BaseDialog.DialogClickListener listener) {
        return create(context, message, listener);
    }

    public static AlertDialog createTitleErrorDialog(Context context, CharSequence title, CharSequence message,
                                                     BaseDialog.DialogClickListener listener) {
        return createDialog(context, title, message, listener);
    }

    public static AlertDialog createPromptDialog(Context context, CharSequence title, CharSequence message,
                                                 BaseDialog.DialogClickListener listener) {
        return createDialog(context, title, message, listener);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                  String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                  String leftText, BaseDialog.DialogClickListener leftListener,
                                                  String rightText, BaseDialog.DialogClickListener rightListener) {
        return create(context, title, message, null, leftText, rightText).setLeftListener(leftListener)
                .setRightListener(rightListener);
    }

    public static AlertDialog createTwoButton(Context context, CharSequence title, CharSequence message,
                                              String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createOneButton(Context context, CharSequence title, CharSequence message, View view,
                                              String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog buildDialog(Context context, CharSequence title, CharSequence message, String leftText,
                                          String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog build(Context context, CharSequence title, CharSequence message, String leftText,
                                    String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createOneOrTwoButtonsDialog(Context context, CharSequence title, CharSequence message,
                                                          String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createOneOrTwoButtonsWithCustomView(Context context, CharSequence title,
                                                                  CharSequence message, View view, String leftText,
                                                                  String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createInputDialog(Context context, CharSequence title, CharSequence message, View view,
                                                String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createMessageDialog(Context context, CharSequence title, CharSequence message,
                                                  View view, String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createCustomDialog(Context context, CharSequence title, CharSequence message, View view,
                                                 String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }

    public static AlertDialog createCustomViewDialog(Context context, CharSequence title, CharSequence message,
                                                     View view, String leftText, String rightText) {
        return create(context, title, message, view, leftText, rightText);
    }
}
