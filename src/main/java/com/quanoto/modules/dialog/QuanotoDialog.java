package com.quanoto.modules.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

/**
 * The app's dialog with a single action button as well (layouts that hold one "button"), on top
 * of the two-button {@link BaseDialog}.
 */
public class QuanotoDialog extends BaseDialog {
    public View closeView;
    public Button button;
    /**
     * The standard buttons of {@link BaseDialog} under the names the callers use.
     */
    public Button confirmButton = posButton;
    public Button positiveButton = posButton;
    public Button cancelButton = negButton;
    public Button negativeButton = negButton;
    public View cancelView = negButton;

    public QuanotoDialog(@NonNull Context context) {
        super(context);
    }

    public QuanotoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public QuanotoDialog setButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
        return this;
    }

    public QuanotoDialog setOnButtonClickListener(View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener);
        }
        return this;
    }
}
