/*
 * Debug-panel row that lets a tester force HttpDns on, force it off, or follow the server setting.
 * The mode is kept in mSwitchStatus. buildShortTitle both builds the row text and applies the
 * mode: it writes laboratory preference flags and pushes a DNS status to NetSwitchManager through
 * switchOnDns. A dialog pick sets the mode, reruns buildShortTitle, refreshes the adapter, then
 * saves the mode and copies it into HttpDnsManager.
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

public class HttpDnsSwitchItem extends DebugPanelBaseItem {
    // 0: forced on, 1: forced off, 2: use server config
    public int mSwitchStatus;

    public HttpDnsSwitchItem() {
        // Starts from HttpDnsManager's current debug switch, so the dialog opens on the mode
        // already in effect.
        mSwitchStatus = HttpDnsManager.getInstance().mDebugSwitch;
        title = "HttpDns开关";
        // Building the text also reapplies the mode, so every construction rewrites the
        // preferences and the DNS config.
        shortMsg = buildShortTitle();
        type = 2;
    }

    public final String buildShortTitle() {
        String msg = "HttpDns开启状态 -> ";
        switch (mSwitchStatus) {
            case 0:
                // quanoto_laboratory_sp_switch is shared with the Https item. It is set to 0 only
                // when Https is also forced on, while forcing either item off sets it to 1.
                if (HttpsManager.getInstance().mDebugSwitch == 0) {
                    AppHelper.saveInt("quanoto_laboratory_sp_switch", 0);
                }
                // The nos flag belongs only to this row, so it follows the mode with no
                // cross-check.
                AppHelper.saveInt("quanoto_laboratory_nos_switch", 0);

                switchOnDns(0);
                msg = msg + "强制开启";
                break;
            case 1:
                AppHelper.saveInt("quanoto_laboratory_sp_switch", 1);
                AppHelper.saveInt("quanoto_laboratory_nos_switch", 1);

                switchOnDns(1);
                msg = msg + "强制关闭";
                break;
            case 2:
                boolean isUseDns = HttpDnsManager.getInstance().mServerSwitch;
                msg = msg + "使用服务器配置：" + (isUseDns ? "开" : "关");
                // Server-config mode sends status 4, not 2, so the statuses map as 0→0, 1→1, 2→4;
                // this case writes no laboratory flags.
                switchOnDns(4);
                break;
        }
        return msg;
    }

    @Override
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener listener) {
        ItemDialogBuilder builder = new ItemDialogBuilder(context, DialogStyle.SYSTEM);

        // The row index is stored as the status, so the array's rows must stay in forced-on,
        // forced-off, server-config order.
        builder.mDefaultItemIndex = mSwitchStatus;
        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public boolean onItemClick(CommonDialog builder, View view, int which) {
                mSwitchStatus = which;
                shortMsg = buildShortTitle();

                listener.updateAdapter();

                // The mode is persisted and also mirrored into HttpDnsManager, which the
                // constructor reads the next time the row is built.
                AppHelper.saveInt("http_dns_debug_switch", mSwitchStatus);
                HttpDnsManager.getInstance().mDebugSwitch = mSwitchStatus;
                return false;
            }
        };
        builder.mTextMsgItems = builder.mContext.getResources().getTextArray(R.array.i);
        builder.mOnItemClickListener = itemClickListener;

        builder.cancelable = true;
        builder.mTitle = "切换HttpDns开启状态";
        CommonDialog commonDialog = builder.build();
        commonDialog.show();
    }

    public final void switchOnDns(int status) {
        // One status is applied to three targets: a fixed shop host, NetConfig.QUANOTO_SP_HOST,
        // and each entry of the string array resource.
        String[] serviceArray = AppHelper.sApplication.getResources().getStringArray(R.array.l);
        NetSwitchManager.getInstance().changeDnsLocalConfig(status, "community.shop.example");
        NetSwitchManager.getInstance().changeDnsLocalConfig(status, NetConfig.QUANOTO_SP_HOST);
        NetSwitchManager.getInstance().changeDnsLocalConfig(status, serviceArray);
    }
}
