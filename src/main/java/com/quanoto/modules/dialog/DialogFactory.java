/*
 * Builds message and loading dialogs through static methods and records each one in a shared list
 * so they can all be closed at once. Every builder ends in keep(). Most go through the
 * six-argument create, which makes a new AlertDialog, fills it and registers it. The other
 * overloads only choose texts, views and listeners before or after that call. The list holds weak
 * references and is touched only by the synchronized init, clearAll and keep, so entries never
 * stop a dialog from being garbage-collected and the class lock guards every access.
 */
package com.quanoto.modules.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quanoto.modules.dialog.callback.ButtonPosition;
import com.quanoto.modules.dialog.callback.DialogCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's message dialogs ({@link AlertDialog}): title, message, an optional custom
 * view, a left (negative) and a right (positive) button; an empty text hides its part. The
 * factory keeps the dialogs it built so that {@link #clearAll()} can close them.
 */
public class DialogFactory {
    /**
     * Every accessor returns this one object. It carries no state, since every member that does
     * work is static, so calling through the object or through the class gives the same result.
     */
    public static final DialogFactory INSTANCE = new DialogFactory();
    public static final DialogFactory instance = INSTANCE;

    /**
     * Weak references let a dialog, and the Context it holds, be collected while still listed. A
     * cleared reference stays as an entry whose get() is null until init() or clearAll() removes
     * it. ArrayList is not thread-safe, which is why each method touching it is synchronized on
     * the class.
     */
    private static final List<WeakReference<Dialog>> sDialogs = new ArrayList<>();

    /**
     * getInstance, create() and builder() are the same accessor under three names.
     */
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
        // Walks backwards so that removing index i does not shift entries not yet visited: with
        // three entries and index 1 removed, index 0 is still the next one checked.
        for (int i = sDialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = sDialogs.get(i).get();
            // Drops references whose dialog was collected and dialogs no longer on screen, keeping
            // only those still showing.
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
        // Dismisses inside the loop and empties the list only afterwards, because removing from an
        // ArrayList while a for-each walks it throws ConcurrentModificationException.
        for (WeakReference<Dialog> ref : sDialogs) {
            Dialog dialog = ref.get();
            // A collected or already closed dialog is skipped, and its entry still goes with
            // clear() below.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        sDialogs.clear();
    }

    /**
     * Returns its argument unchanged so a builder can register and return its result in one
     * expression.
     */
    private static synchronized <T extends Dialog> T keep(T dialog) {
        sDialogs.add(new WeakReference<>(dialog));
        return dialog;
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, View view,
                                     String leftText, String rightText) {
        // A new dialog on each call; nothing is reused between calls.
        AlertDialog dialog = new AlertDialog(context);
        dialog.fill(title, message, view, leftText, rightText);
        // Registered only after fill returns, so a fill that throws leaves nothing in the list.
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
        // Empty title and empty left text, with the platform's OK text on the right, leave one
        // button. The listener is set on the already registered dialog that create returns.
        return create(context, "", message, null, "", context.getString(android.R.string.ok))
                .setConfirmListener(listener);
    }

    /**
     * A title and message with one confirming button.
     */
    public static AlertDialog create(Context context, CharSequence title, CharSequence message,
                                     BaseDialog.DialogClickListener listener) {
        // Gives the same result as createDialog with these arguments, which supplies the OK text
        // and the confirm listener.
        return createDialog(context, title, message, listener);
    }

    /**
     * A title and message with one confirming button named buttonText.
     */
    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String buttonText,
                                     BaseDialog.DialogClickListener listener) {
        // Like the OK variant, but the single right button shows buttonText.
        return create(context, title, message, null, "", buttonText).setConfirmListener(listener);
    }

    /**
     * A message without title between a left and a right button.
     */
    public static AlertDialog create(Context context, CharSequence message, String leftText, String rightText) {
        return create(context, "", message, null, leftText, rightText);
    }

    /**
     * A dialog whose buttons report their position: a listener returning true keeps the dialog
     * open, else it closes (reason 1 left, 2 right). messageGravity (a Gravity value, 0 for the
     * default) aligns the message.
     */
    public static AlertDialog create(Context context, int messageGravity, CharSequence title, CharSequence message,
                                     String leftText, String rightText,
                                     DialogCallbacks.OnPositionClickListener clickListener,
                                     DialogCallbacks.OnDialogDismissListener dismissListener, boolean cancelable) {
        AlertDialog dialog = create(context, title, message, null, leftText, rightText);
        // A layout without a message view leaves gravity unset instead of failing.
        if (messageGravity != 0 && dialog.messageView != null) {
            dialog.messageView.setGravity(messageGravity);
        }
        // setOnClickListener replaces any listener the button already had, so from here on the
        // position listener decides what a click does.
        bindPosition(dialog, dialog.negButton, ButtonPosition.LEFT, 1, clickListener);
        bindPosition(dialog, dialog.posButton, ButtonPosition.RIGHT, 2, clickListener);
        if (dismissListener != null) {
            // The reason handed to dismissCallback is dropped, because OnDialogDismissListener
            // takes none.
            dialog.dismissCallback = reason -> dismissListener.onDismiss();
        }
        // With cancelable false the back key no longer closes the dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String leftText,
                                     String rightText, DialogCallbacks.OnPositionClickListener clickListener,
                                     DialogCallbacks.OnDialogDismissListener dismissListener, boolean cancelable) {
        // Gravity 0 keeps the message's default alignment.
        return create(context, 0, title, message, leftText, rightText, clickListener, dismissListener, cancelable);
    }

    public static AlertDialog create(Context context, CharSequence title, CharSequence message, String leftText,
                                     String rightText, DialogCallbacks.OnPositionClickListener clickListener,
                                     DialogCallbacks.OnDialogDismissListener dismissListener) {
        // Without the flag the dialog stays cancelable.
        return create(context, 0, title, message, leftText, rightText, clickListener, dismissListener, true);
    }

    private static void bindPosition(final AlertDialog dialog, Button button, final ButtonPosition position,
                                     final int reason, final DialogCallbacks.OnPositionClickListener listener) {
        // A layout without this button simply gets no binding.
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            // Example: with a listener returning true for RIGHT, a right click leaves the dialog
            // open and dismissReason untouched. With a null listener every click closes it.
            if (listener != null && listener.onPositionClick(position)) {
                return;
            }
            // The reason is stored before dismiss() so it is already in place while the dismissal
            // runs.
            dialog.dismissReason = reason;
            dialog.dismiss();
        });
    }

    /**
     * A plain loading spinner that the back key does not close.
     */
    public static LoadingDialog createLoading(Context context) {
        // Registered like the message dialogs, so clearAll() also closes a spinner still on
        // screen.
        return keep(new LoadingDialog(context));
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
        // Same OK-only layout as the three-argument create, but with a title.
        return create(context, title, message, null, "", context.getString(android.R.string.ok))
                .setConfirmListener(listener);
    }

    public static AlertDialog createAlertDialog(Context context, CharSequence message,
                                                BaseDialog.DialogClickListener listener) {
        // Delegates to the message-only create: no title and one OK button.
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
        // The error variant has no look of its own and builds the same dialog as createAlertDialog
        // with a message and a listener.
        return create(context, message, listener);
    }

    public static AlertDialog createTitleErrorDialog(Context context, CharSequence title, CharSequence message,
                                                     BaseDialog.DialogClickListener listener) {
        // Builds the same dialog as createPromptDialog below; both forward to createDialog.
        return createDialog(context, title, message, listener);
    }

    public static AlertDialog createPromptDialog(Context context, CharSequence title, CharSequence message,
                                                 BaseDialog.DialogClickListener listener) {
        return createDialog(context, title, message, listener);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                  String leftText, String rightText) {
        // Like the builders that follow, this forwards its arguments unchanged to the six-argument
        // create; only the name differs.
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createConfirmDialog(Context context, CharSequence title, CharSequence message,
                                                  String leftText, BaseDialog.DialogClickListener leftListener,
                                                  String rightText, BaseDialog.DialogClickListener rightListener) {
        // Each button gets its own listener, and both setters chain on the registered dialog.
        return create(context, title, message, null, leftText, rightText).setLeftListener(leftListener)
                .setRightListener(rightListener);
    }

    public static AlertDialog createTwoButton(Context context, CharSequence title, CharSequence message,
                                              String leftText, String rightText) {
        return create(context, title, message, null, leftText, rightText);
    }

    public static AlertDialog createOneButton(Context context, CharSequence title, CharSequence message, View view,
                                              String leftText, String rightText) {
        // Both texts are passed on unchanged, so the number of buttons shown depends on which of
        // them is empty.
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
        // The builders from here to the end forward their arguments, custom view included, to the
        // six-argument create.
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
