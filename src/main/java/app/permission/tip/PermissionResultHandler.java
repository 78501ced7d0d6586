/*
 * Base handler for the outcome of a runtime permission request: subclasses supply denial text, and
 * the base turns a permanent denial into a settings dialog. onDeniedPermanently logs the denied
 * set and calls showSettingsDialog. That method first fires the pre-dialog hook, then builds a
 * two-button dialog from getDeniedMessage, and both of its buttons report to resultCallback.
 * notifyGranted forwards to grantedCallback, and logRequestError only logs.
 */
package app.permission.tip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.main.model.popwindow.ActionClickListener;
import com.allania.star.config.yiupin.permission.PermissionClickListener;
import permission.PermissionLog;
import com.quanoto.core.permission.result.PermissionAction;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;
import app.permission.PermissionRequester;

import java.util.Arrays;

/**
 * Description: 权限申请的结果处理
 */
public abstract class PermissionResultHandler {
    public final PermissionResultCallback grantedCallback;
    public final PermissionChecker preDialogCallback;
    public final PermissionAction actor;
    public final PermissionRequestInterceptor resultCallback;

    public PermissionResultHandler(
            PermissionResultCallback grantedCallback,
            PermissionChecker preDialogCallback,
            PermissionRequestInterceptor resultCallback
    ) {
        this.grantedCallback = grantedCallback;
        this.preDialogCallback = preDialogCallback;
        this.resultCallback = resultCallback;
        // Read once at construction from the static config. Because the field is final, a null
        // read here makes every later showSettingsDialog call on this handler only log a warning.
        this.actor = PermissionRequester.permissionConfig.getPermissionAction();
    }

    /**
     * 用于获取权限被拒绝后的提示信息
     *
     * @param deniedPermissions 被拒绝的权限
     * @return 提示信息
     */
    public abstract String getDeniedMessage(String[] deniedPermissions);

    /**
     * Supplies no dialog text by default; subclasses may override it to build a message that needs
     * a Context.
     */
    public String getDeniedDialogMessage(Context context, String[] deniedPermissions) {
        return null;
    }

    public final void showSettingsDialog(@NonNull Context context, @NonNull String[] deniedPermissions) {
        // The hook runs before the actor and message checks, so it fires even when no dialog ends
        // up being shown.
        if (preDialogCallback != null) {
            preDialogCallback.onBeforeShowDialog();
        }

        if (actor != null) {
            String message = getDeniedMessage(deniedPermissions);
            // Null or empty text skips the dialog without any log, for example the null that
            // StoragePhonePermissionHandler returns for an empty denied array.
            if (!TextUtils.isEmpty(message)) {
                QuanotoDialog dialog = DialogFactory.getInstance()
                        .createDialog(context, "权限申请", message, context.getString(R.string.cancel),
                        "去设置");
                ActionClickListener cancelListener = new ActionClickListener(resultCallback, deniedPermissions, dialog, 1);
                View cancelView = dialog.cancelView;
                // The dialog may have no cancel view; in that case only the confirm button gets a
                // listener.
                if (cancelView != null) {
                    cancelView.setOnClickListener(cancelListener);
                }
                // Confirm gets the same resultCallback and denied array as cancel, plus the
                // context.
                dialog.setConfirmClickListener(new PermissionClickListener(resultCallback, deniedPermissions, context));
                dialog.show();
            }
        } else {
            PermissionLog.logWarning("No actor for permission result.");
        }
    }

    public final void onDeniedPermanently(@NonNull Context context, @NonNull String[] deniedPermissions) {
        PermissionLog.logInfo("onPermissionDeniedPermanently: " + Arrays.toString(deniedPermissions));
        showSettingsDialog(context, deniedPermissions);
    }

    public final void notifyGranted(@NonNull Context context, @NonNull String[] deniedPermissions) {
        if (grantedCallback != null) {
            // Passes the array on as given; when there is no callback, the result is dropped after
            // a warning.
            grantedCallback.onPermissionsResult(context, deniedPermissions);
        } else {
            PermissionLog.logWarning("No granted callback for permission result.");
        }
    }

    public final void logRequestError(String errorMessage) {
        PermissionLog.logWarning("onPermissionRequestedError, reason=" + errorMessage);
    }
}
