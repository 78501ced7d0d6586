package com.allania.star.personalcenter.modules.address.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.modules.dialog.BaseDialog;

/**
 * Explains a reason to the user (why real-name auth is needed, what a taxpayer number is, why a
 * pay way is unavailable): a title, the reason text, an optional extra text and a "got it" button,
 * with a cancel button unless setShowCancel(false).
 */
public class AuthReasonDialog extends BaseDialog {

    /**
     * The view that shows the reason text.
     */
    public View reasonView;
    private final TextView extraView;

    public AuthReasonDialog(@NonNull Context context) {
        super(context);
        reasonView = messageView;
        extraView = new TextView(context);
        setPositiveText("知道了");
        setShowCancel(true);
    }

    @Override
    public AuthReasonDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    public AuthReasonDialog setReason(String reason) {
        return setMessage(reason);
    }

    /**
     * Extra text below the reason; an empty text hides the extra area.
     */
    public AuthReasonDialog setSpannableContent(SpannableString content) {
        extraView.setText(content);
        setContentView2(TextUtils.isEmpty(content) ? null : extraView);
        return this;
    }

    public AuthReasonDialog setShowCancel(boolean show) {
        setNegativeText(show ? "取消" : null);
        return this;
    }

    public void setTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
