package com.quanoto.modules.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A message dialog asking to confirm; mMessageTv, mConfirmBtn and mCancelBtn are its message
 * and its two buttons.
 */
public class ConfirmDialog extends MessageDialog {
    /**
     * A button's action, run before the dialog closes.
     */
    public interface OnButtonClickListener extends BaseDialog.DialogClickListener {
    }

    public TextView mMessageTv;
    public Button mConfirmBtn;
    public Button mCancelBtn;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        mMessageTv = messageView;
        mConfirmBtn = posButton;
        mCancelBtn = negButton;
        if (mConfirmBtn != null) {
            mConfirmBtn.setVisibility(android.view.View.VISIBLE);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(android.view.View.VISIBLE);
        }
        if (mMessageTv != null) {
            mMessageTv.setVisibility(android.view.View.VISIBLE);
        }
    }
}
