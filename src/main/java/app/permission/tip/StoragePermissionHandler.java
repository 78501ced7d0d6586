/*
 * Gives the storage-permission handler its two denial texts. One is a fixed message, which the
 * base class shows in its settings dialog. The other is a dialog message that begins with the
 * localized app name. Neither text looks at the denied permissions.
 */
package app.permission.tip;

import android.content.Context;

import com.zalmefen.yiupin.R;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;
import app.text.StringBuilderFactory;

/**
 * Description: 存储权限
 */
public final class StoragePermissionHandler extends PermissionResultHandler {

    public StoragePermissionHandler(
            PermissionResultCallback grantedCallback,
            PermissionChecker startCallback,
            PermissionRequestInterceptor resultCallback
    ) {
        super(grantedCallback, startCallback, resultCallback);
    }

    @Override
    public final String getDeniedMessage(String[] deniedPermissions) {
        return "没有存储权限，无法正常使用本应用的基本功能，可能导致应用退出";
    }

    @Override
    public final String getDeniedDialogMessage(Context context, String[] deniedPermissions) {
        // Needs a non-null context to resolve the app name; the storage text follows it with no
        // separator.
        return StringBuilderFactory.concat(context.getString(R.string.app_name),
                "需要使用存储权限，如无此权限，无法正常使用本应用的基本功能，可能导致退出应用。");
    }
}
