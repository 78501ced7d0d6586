package com.quanoto.modules.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * A dialog with custom content, an optional button under it and a close icon at the bottom. The
 * caller sets the content view and looks up the parts; the button and the icon close the dialog.
 */
public class BottomCloseDialog extends QuanotoBaseDialog {
    public LinearLayout containerLayout;
    public TextView buttonView;
    public ImageView closeIconView;
    public View.OnClickListener buttonClickListener = v -> dismiss();

    public BottomCloseDialog(@NonNull Context context) {
        super(context, R.style.Quanoto_Dialog_Common);
    }

    /**
     * Shows the icon (a drawable resource) on the close view, which then closes the dialog.
     */
    public void setCloseIcon(int resId) {
        if (closeIconView != null) {
            closeIconView.setImageResource(resId);
            closeIconView.setOnClickListener(v -> dismiss());
        }
    }
}
