/*
 * Picks denial text for a combined storage and phone request, based on which permissions were
 * refused. Each method handles a single denied permission by its exact name. For two or more, the
 * phone text is included only when READ_PHONE_STATE is among them. A null or empty array gives
 * null, which makes the base class skip its dialog.
 */
package app.permission.tip;

import android.Manifest;
import android.content.Context;

import com.zalmefen.yiupin.R;
import permission.PermissionLog;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;
import app.text.StringBuilderFactory;

import java.util.Arrays;

/**
 * Description: 存储+电话权限
 */
public final class StoragePhonePermissionHandler extends PermissionResultHandler {

    public StoragePhonePermissionHandler(
            PermissionResultCallback grantedCallback,
            PermissionChecker startCallback,
            PermissionRequestInterceptor resultCallback
    ) {
        super(grantedCallback, startCallback, resultCallback);
    }

    @Override
    public final String getDeniedMessage(String[] deniedPermissions) {
        // A null text here makes showSettingsDialog show nothing, although its pre-dialog hook has
        // already run.
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            PermissionLog.logWarning("Denied permissions are null?");
            return null;
        }

        // Kept as the result when a single denied permission matches none of the cases below.
        String message = "没有存储权限和电话权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        if (deniedPermissions.length == 1) {
            // Matches exact permission strings. A lone permission outside these three falls
            // through with no change and keeps the combined text.
            switch (deniedPermissions[0]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    message = "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    message = "没有电话权限，无法确定本机设备ID及保证帐号登录的安全性，可能导致应用退出。";
                    break;
            }
        } else if (Arrays.asList(deniedPermissions).contains(Manifest.permission.READ_PHONE_STATE)) {
            message = "没有存储权限和电话权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        } else {
            message = "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
        }
        return message;
    }

    @Override
    public final String getDeniedDialogMessage(Context context, String[] deniedPermissions) {
        String message;
        // Checked before the app name lookup, so an empty array returns null without touching the
        // context.
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            PermissionLog.logWarning("Denied permissions are null?");
            return null;
        }
        String appName = context.getString(R.string.app_name);
        if (deniedPermissions.length == 1) {
            switch (deniedPermissions[0]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    message = "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
                    return StringBuilderFactory.concat(appName, message);
                case Manifest.permission.READ_PHONE_STATE:
                    message = "需要使用电话权限，如无此权限，无法确定本机设备ID及保证帐号登录的安全性，可能导致应用退出。";
                    return StringBuilderFactory.concat(appName, message);
                // Unlike getDeniedMessage, the single-entry case returns at once, with the
                // combined text as the fallback.
                default:
                    message = "需要使用存储权限和电话权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
                    return StringBuilderFactory.concat(appName, message);
            }
        }

        // Follows the same rule as getDeniedMessage: with several entries, the presence of
        // READ_PHONE_STATE selects the combined text, and otherwise storage only.
        if (Arrays.asList(deniedPermissions).contains(Manifest.permission.READ_PHONE_STATE)) {
            message = "需要使用存储权限和电话权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        } else {
            message = "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致应用退出。";
        }
        return StringBuilderFactory.concat(appName, message);
    }
}
