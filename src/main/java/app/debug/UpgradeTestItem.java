/*
 * Debug item that manually starts an upgrade check. It shows a cancelable loading dialog and asks
 * AppInfoLoader to reload app info. UpgradeCheckCallback then closes that dialog and reports the
 * result.
 */
package app.debug;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.init.AppInfoLoader;
import app.jsbridge.BridgeHelper;

public final class UpgradeTestItem extends DebugItem {
    public Context context;
    /**
     * Read by UpgradeCheckCallback to close the dialog, so it must be set before the load starts.
     */
    public ProgressDialog progressDialog;

    public UpgradeTestItem(Context context) {
        this.context = context;
        this.title = "版本升级测试";
        this.itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        // Closes a dialog still showing from an earlier run before it is replaced, so only one is
        // on screen.
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            BridgeHelper.dismissSafely(this.progressDialog);
        }
        this.progressDialog = ProgressDialog.show(this.context, "", this.context.getResources().getString(R.string.loading), true);
        this.progressDialog.setCancelable(true);
        // The callback gets the context passed to execute, while the dialog above uses the context
        // given to the constructor.
        AppInfoLoader.loadInitialAppInfo(true, new UpgradeCheckCallback(this, context));
    }
}
