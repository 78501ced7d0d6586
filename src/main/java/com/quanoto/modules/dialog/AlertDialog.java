package com.quanoto.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * The dialog that {@link DialogFactory} builds. Its setters return the dialog so that calls
 * chain; buttons given a {@link View.OnClickListener} leave closing to that listener, buttons
 * given a {@link BaseDialog.DialogClickListener} close after it ran.
 */
public class AlertDialog extends PromptDialog {
    /**
     * The extra button that {@link #addButton} puts under the two standard ones.
     */
    public Button forcePayView;
    /**
     * The footer line (the same view as footerView) and the right button, for callers that style
     * them.
     */
    public TextView footerTextView;
    public Button rightButton;

    public AlertDialog(@NonNull Context context) {
        super(context);
        footerTextView = footerView;
        rightButton = posButton;
    }

    /**
     * Caps the height of the custom content area; a taller content scrolls inside it.
     */
    public AlertDialog setMaxHeight(final int maxHeight) {
        if (contentLayout != null) {
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (contentLayout.getHeight() > maxHeight) {
                    setContentHeight(maxHeight);
                }
            });
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public AlertDialog setLeftText(String text) {
        setNegativeText(text);
        return this;
    }

    public AlertDialog setRightText(String text) {
        setPositiveText(text);
        return this;
    }

    public AlertDialog onLeftClick(DialogClickListener listener) {
        setNegativeListener(listener);
        return this;
    }

    public AlertDialog onRightClick(DialogClickListener listener) {
        setPositiveListener(listener);
        return this;
    }

    @Override
    public AlertDialog setConfirmListener(DialogClickListener listener) {
        super.setConfirmListener(listener);
        return this;
    }

    @Override
    public AlertDialog setCancelListener(DialogClickListener listener) {
        super.setCancelListener(listener);
        return this;
    }

    @Override
    public AlertDialog setOnConfirmListener(DialogClickListener listener) {
        super.setOnConfirmListener(listener);
        return this;
    }

    @Override
    public AlertDialog setClickListener(DialogClickListener listener) {
        super.setClickListener(listener);
        return this;
    }

    @Override
    public AlertDialog setLeftListener(DialogClickListener listener) {
        super.setLeftListener(listener);
        return this;
    }

    @Override
    public AlertDialog setRightListener(DialogClickListener listener) {
        super.setRightListener(listener);
        return this;
    }

    public AlertDialog setLeftButton(String text, View.OnClickListener listener) {
        setNegativeText(text);
        setOnLeftClickListener(listener);
        return this;
    }

    public AlertDialog setRightButton(String text, View.OnClickListener listener) {
        setPositiveText(text);
        setOnRightClickListener(listener);
        return this;
    }

    /**
     * Adds a further full-width button under the standard ones.
     */
    public AlertDialog addButton(String text, View.OnClickListener listener) {
        LinearLayout buttons = (LinearLayout) findViewById(R.id.common_dialog_buttons);
        if (buttons == null || TextUtils.isEmpty(text)) {
            return this;
        }
        forcePayView = new Button(getContext());
        forcePayView.setText(text);
        forcePayView.setOnClickListener(listener);
        buttons.addView(forcePayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public AlertDialog setFooter(CharSequence text, View.OnClickListener listener) {
        super.setFooter(text, listener);
        return this;
    }
}
