/*
 * Debug-panel row that does for Https what the HttpDns row does for DNS: force on, force off, or
 * follow the server setting. buildShortTitle builds the label and applies the mode. It writes the
 * shared sp flag and the h5 flag, and pushes a status for each host to NetSwitchManager. A dialog
 * pick reruns it, refreshes the adapter, then copies the mode into HttpsManager and saves it under
 * https_debug_switch.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.NetSwitchManager;
import com.quanoto.modules.net.httpdns.HttpDnsManager;
import com.quanoto.modules.net.https.HttpsManager;

public class HttpsSwitchItem extends DebugPanelBaseItem {
    // 0: forced on, 1: forced off, 2: use server config
    public int mSwitchStatus;

    public HttpsSwitchItem() {
        mSwitchStatus = HttpsManager.getInstance().mDebugSwitch;
        title = "Https开关";
        shortMsg = buildShortTitle();
        type = 2;
    }

    public final String buildShortTitle() {
        String msg = "Https开启状态 -> ";
        // This is read on every call and defaults to true when the key is absent; only the
        // server-config label uses it.
        boolean serverSwitchStatus = AppHelper.getBoolean("https_switch", true);
        switch (mSwitchStatus) {
            case 0:
                // The h5 flag below belongs to this row alone, so only the shared sp flag needs
                // the check against the HttpDns mode.
                if (HttpDnsManager.getInstance().mDebugSwitch == 0) {
                    AppHelper.saveInt("quanoto_laboratory_sp_switch", 0);
                }
                AppHelper.saveInt("quanoto_laboratory_h5_switch", 0);

                switchOnHttps(0);
                msg = msg + "强制开启";
                break;
            case 1:
                AppHelper.saveInt("quanoto_laboratory_sp_switch", 1);
                AppHelper.saveInt("quanoto_laboratory_h5_switch", 1);

                switchOnHttps(1);
                msg = msg + "强制关闭";
                break;
            case 2:
                msg = msg + "使用服务器配置：" + (serverSwitchStatus ? "开" : "关");
                // Server-config mode sends status 4 rather than 2 and leaves the laboratory flags
                // untouched.
                switchOnHttps(4);
                break;
        }
        return msg;
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener listener) {

        ItemDialogBuilder builder = new ItemDialogBuilder(context, DialogStyle.SYSTEM);
        // The row index is stored directly as the status, so the resource rows must stay in 0, 1,
        // 2 order.
        builder.mDefaultItemIndex = mSwitchStatus;
        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public boolean onItemClick(CommonDialog builder, View view, int which) {
                mSwitchStatus = which;
                shortMsg = buildShortTitle();

                listener.updateAdapter();

                // This is written after buildShortTitle, so HttpsManager still holds the previous
                // mode while the new one is being applied.
                HttpsManager.getInstance().mDebugSwitch = mSwitchStatus;
                AppHelper.saveInt("https_debug_switch", mSwitchStatus);
                return false;
            }
        };
        builder.mTextMsgItems = builder.mContext.getResources().getTextArray(R.array.j);
        builder.mOnItemClickListener = itemClickListener;

        builder.cancelable = true;
        builder.mTitle = "切换Https开启状态";
        CommonDialog commonDialog = builder.build();
        commonDialog.show();

    }

    public final void switchOnHttps(int status) {
        // Only these three hosts are switched; the HttpDns row also walks a host array.
        NetSwitchManager.getInstance().changeHttpsLocalConfig(status, "community.shop.example");
        NetSwitchManager.getInstance().changeHttpsLocalConfig(status, NetConfig.QUANOTO_SP_HOST);
        NetSwitchManager.getInstance().changeHttpsLocalConfig(status, "m.shop.example");
    }
}
