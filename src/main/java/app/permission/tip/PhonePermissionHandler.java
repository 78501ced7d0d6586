/*
 * Gives the phone-permission handler its two denial texts. One is a fixed message, which the base
 * class uses for its settings dialog. The other is a dialog message that begins with the localized
 * app name from resources. Neither text depends on which permissions were denied.
 */
package app.permission.tip;

import android.content.Context;

import com.zalmefen.yiupin.R;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;
import app.text.StringBuilderFactory;

/**
 * Description: 电话权限申请
 */
public final class PhonePermissionHandler extends PermissionResultHandler {

    public PhonePermissionHandler(
            PermissionResultCallback grantedCallback,
            PermissionChecker startCallback,
            PermissionRequestInterceptor resultCallback
    ) {
        super(grantedCallback, startCallback, resultCallback);
    }

    @Override
    public final String getDeniedMessage(String[] deniedPermissions) {
        return "没有电话权限，无法确定本机设备ID及保证帐号登陆的安全性，可能导致应用退出";
    }

    @Override
    public final String getDeniedDialogMessage(Context context, String[] deniedPermissions) {
        // Needs a non-null context to resolve the app name; the phone text is appended directly
        // after it, with no separator.
        return StringBuilderFactory.concat(context.getString(R.string.app_name),
                "需要使用电话权限，如无此权限，无法确定本机设备ID及保证帐号登陆的安全性，可能导致应用退出。");
    }
}
