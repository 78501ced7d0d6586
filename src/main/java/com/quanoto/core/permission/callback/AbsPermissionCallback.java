/*
 * Handles permanent permission denial: it notifies an optional denied callback, then shows a
 * cancel-or-settings dialog built from the subclass's denied message. Subclasses supply
 * getDeniedMessage and may override getExplanationMessage, whose base version yields null. Dialog
 * clicks go to PermissionActionImpl along with the optional button listener and the denied
 * permissions.
 */
package com.quanoto.core.permission.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.permission.result.GrantedCallback;
import com.quanoto.core.permission.result.OnButtonClickListener;
import com.quanoto.core.permission.result.PermissionAction;
import com.quanoto.core.permission.utils.PermissionLog;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoCommonDialog;
import com.allania.base.R;
import com.allania.star.config.yiupin.permission.PermissionActionImpl;

import java.util.Arrays;

public abstract class AbsPermissionCallback {
    public final PermissionDeniedCallback deniedCallback;
    public final GrantedCallback mGrantedCallback;
    public final OnButtonClickListener mOnButtonClickListener;
    public final PermissionAction mPermissionAction;

    public AbsPermissionCallback(@Nullable GrantedCallback grantedCallback, @Nullable PermissionDeniedCallback deniedCallback, @Nullable OnButtonClickListener onButtonClickListener) {
        this.mGrantedCallback = grantedCallback;
        this.deniedCallback = deniedCallback;
        this.mOnButtonClickListener = onButtonClickListener;
        // Read once from the static config, which must be set before construction; within this
        // class its only later use is a null check.
        this.mPermissionAction = UrlUtils.sPermissionConfig.getPermissionAction();
    }

    public String getExplanationMessage(@NonNull Context context, @NonNull String[] strArr) {
        return null;
    }

    public final void onPermissionDeniedAction(@NonNull Context context, @NonNull String[] strArr) {
        // Runs before any other check, even when no dialog follows.
        if (this.deniedCallback != null) {
            this.deniedCallback.onPermissionDenied();
        }
        if (this.mPermissionAction != null) {
            // A null or empty message from the subclass suppresses the dialog entirely.
            String deniedMessage = getDeniedMessage(strArr);
            OnButtonClickListener onButtonClickListener = this.mOnButtonClickListener;
            // Dialog for permanently denied permissions: cancel, or go to settings
            if (!TextUtils.isEmpty(deniedMessage)) {
                QuanotoCommonDialog dialog = CommonDialogFactory.getInstance().createOneOrTwoButtonsDialog(context,
                        "权限申请", deniedMessage, context.getString(R.string.cancel), "去设置");
                // The cancel handler gets the dialog and the settings handler gets the Context;
                // the button listener passed to both may be null.
                View.OnClickListener listener = view -> PermissionActionImpl.onDeniedDialogNegativeClick(onButtonClickListener,
                        strArr, dialog, view);
                Button negativeBtn = dialog.negativeBtn;
                // The negative button can be null, so its listener is attached only when it is
                // present.
                if (negativeBtn != null) {
                    negativeBtn.setOnClickListener(listener);
                }
                dialog.setOnRightClickListener(view -> PermissionActionImpl.onDeniedDialogPositiveClick(onButtonClickListener,
                        strArr, context, view));
                dialog.show();
            }
        } else {
            // No dialog can be shown without a permission action, so only this error is logged.
            PermissionLog.e("No actor for permission result.");
        }
    }

    public void onPermissionDeniedPermanently(@NonNull Context context, @NonNull String[] strArr) {
        // Logs a list such as "[android.permission.CAMERA]" and then takes the shared denial path.
        PermissionLog.i("onPermissionDeniedPermanently: " + Arrays.toString(strArr));
        onPermissionDeniedAction(context, strArr);
    }

    /**
     * Returning null or an empty string makes onPermissionDeniedAction skip the dialog.
     */
    public abstract String getDeniedMessage(@NonNull String[] strArr);
}
