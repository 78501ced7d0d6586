/*
 * Receives the app-info response of an upgrade check, dismisses the progress dialog of
 * UpgradeTestItem, and then shows either a no-new-version toast or the upgrade screen. A failure
 * also dismisses the dialog and shows a network-error toast.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;

import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.upgrade.UpgradeModel;

import app.jsbridge.BridgeHelper;
import app.ui.callback.Callbacks;
import com.quanoto.modules.net.cookie.WebCookieManager;
import app.util.ToastUtils;

import java.util.Objects;

/**
 * Handles the result of the upgrade check started by {@link UpgradeTestItem}.
 */
public final class UpgradeCheckCallback implements Callbacks.Callback2 {
    public final UpgradeTestItem owner;
    public final Context context;

    public UpgradeCheckCallback(UpgradeTestItem owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        InitializationAppInfo appInfo = (InitializationAppInfo) result;
        UpgradeTestItem self = this.owner;
        Dialog dlg = self.progressDialog;
        // The dialog is dismissed only if it exists and is still showing, because the user may
        // already have cancelled it.
        if (dlg == null) {
        } else if (dlg.isShowing()) {
            BridgeHelper.dismissSafely(self.progressDialog);
        }
        // A null result returns silently, with the dialog already closed.
        if (appInfo == null) {
            return;
        }
        UpgradeTestItem self2 = this.owner;
        Context ctx = this.context;
        UpgradeModel model = appInfo.getUpgrade();

        Objects.requireNonNull(self2);
        // A missing upgrade model means no newer version, so only a toast is shown.
        if (model == null) {
            ToastUtils.showToast("没有检查到新版本", 0);
        } else {
            WebCookieManager.launchUpgradeActivity(ctx, model, null);
        }
    }

    @Override
    public final void onFail(int code, String msg) {
        UpgradeTestItem self = this.owner;
        Dialog dlg = self.progressDialog;
        if (dlg == null) {
        } else if (dlg.isShowing()) {
            BridgeHelper.dismissSafely(self.progressDialog);
        }
        // The failure code and message are ignored; a fixed network-error text is always shown.
        ToastUtils.showToast("网络错误", 0);
    }
}
