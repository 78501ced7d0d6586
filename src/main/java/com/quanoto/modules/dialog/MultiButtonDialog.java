/*
 * Inflates a fixed layout and looks up its views once in the constructor, keeping them in public
 * fields so callers and separate click listeners can reach them. Code that closes the sheet by a
 * button sets dismissReason first. The dismiss listener installed in the constructor passes that
 * reason to dismissCallback and then resets it to 0, so each dismissal reports its own cause. The
 * setters return this for chaining.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * A sheet with a title bar (cancel on the left, ok on the right), custom content, a tip line and
 * a left and a right button under it. dismissReason tells {@link BaseDialog.OnDismissCallback}
 * which button closed it (1 left, 2 right, 0 anything else).
 */
public class MultiButtonDialog extends QuanotoBaseDialog {
    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    public LinearLayout containerLayout;
    public TextView tipView;
    public View buttonLayout;
    public Button leftButton;
    public Button rightButton;
    public int dismissReason;
    public BaseDialog.OnDismissCallback dismissCallback;

    public MultiButtonDialog(@NonNull Context context) {
        super(context, R.style.Quanoto_Dialog_Common);
        setContentView(R.layout.dialog_multi_button);
        titleView = (TextView) findViewById(R.id.multi_dialog_title);
        cancelView = (TextView) findViewById(R.id.multi_dialog_cancel);
        okView = (TextView) findViewById(R.id.multi_dialog_ok);
        containerLayout = (LinearLayout) findViewById(R.id.multi_dialog_container);
        tipView = (TextView) findViewById(R.id.multi_dialog_tip);
        buttonLayout = findViewById(R.id.multi_dialog_buttons);
        leftButton = (Button) findViewById(R.id.multi_dialog_left);
        rightButton = (Button) findViewById(R.id.multi_dialog_right);
        // The reset after reporting means a later close by the back key or by cancel reports 0
        // instead of the previous button's reason.
        setOnDismissListener(d -> {
            if (dismissCallback != null) {
                dismissCallback.onDismiss(dismissReason);
            }
            dismissReason = 0;
        });
    }

    /**
     * The title and the custom content (null for none).
     */
    public MultiButtonDialog setTitle(String title, View content) {
        titleView.setText(title);
        // Old content is cleared first, so each call replaces it and a null content leaves the
        // container empty.
        containerLayout.removeAllViews();
        if (content != null) {
            // A view can have only one parent. Detaching it from an earlier parent first avoids
            // the exception addView throws otherwise.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            containerLayout.addView(content);
        }
        return this;
    }

    public MultiButtonDialog setCancelText(String text) {
        cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        cancelView.setText(text);
        // Cancel closes without setting dismissReason, so it reports 0.
        cancelView.setOnClickListener(v -> dismiss());
        return this;
    }

    public MultiButtonDialog setOkText(String text) {
        okView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        okView.setText(text);
        return this;
    }

    /**
     * The ok button runs the listener, then closes the dialog.
     */
    public MultiButtonDialog setOkListener(BaseDialog.DialogClickListener listener) {
        okView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        });
        return this;
    }

    /**
     * Sets the back-key and the outside-tap behaviour to the same value.
     */
    public MultiButtonDialog applyCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
