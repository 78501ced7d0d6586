/*
 * Debug-panel row that fetches fresh app info and opens the upgrade screen when the response
 * carries an upgrade, or shows a toast when it doesn't. A click shows a cancelable progress dialog
 * and starts the UrlUtils request. Either callback dismisses the dialog before acting on the
 * result.
 */
package com.quanoto.modules.debugpanel.items;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.upgrade.UpgradeModel;

public class UpgradeVersionItem extends DebugPanelBaseItem {
    /**
     * Kept across clicks so that a dialog still showing from an earlier tap is dismissed before a
     * new one is created.
     */
    public ProgressDialog mProgressDialog;
    public Context mContext;

    public UpgradeVersionItem(Context context) {
        // The progress dialog is built from this constructor context, while the upgrade screen is
        // launched with the context passed to each click.
        mContext = context;
        title = "版本升级测试";
        type = 2;
    }

    @Override
    public void setOnClickListener(final Context context, DebugPanelAdapter.DebugPanelListener listener) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            AppHelper.dismissDialogSafely(mProgressDialog);
        }
        mProgressDialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.hg), true);
        // Cancelable, so the user can back out of the spinner while the request runs on; that is
        // why both callbacks check isShowing before dismissing.
        mProgressDialog.setCancelable(true);

        UrlUtils.initializeAppInfo(true, new BaseManager.UIDataCallBack() {
            @Override
            public void onFail(int e, String msg) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    AppHelper.dismissDialogSafely(mProgressDialog);
                }
                ToastUtils.show("网络错误", 0);
            }

            @Override
            public void onSuccess(Object o) {
                InitializationAppInfo initializationAppInfo = (InitializationAppInfo) o;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    AppHelper.dismissDialogSafely(mProgressDialog);
                }
                // A null result only closes the spinner; a non-null result without an upgrade
                // leads to the no-new-version toast in showUpgrade.
                if (initializationAppInfo != null) {
                    showUpgrade(context, initializationAppInfo.getUpgrade());
                }
            }
        });
    }

    private void showUpgrade(Context context, UpgradeModel upgrade) {
        if (upgrade == null) {
            ToastUtils.show("没有检查到新版本", 0);
        } else {
            WebCookieManager.launchUpgradeActivity(context, upgrade, null);
        }
    }

}
