/*
 * Debug-panel row for choosing the HTTP host environment from the entries held by
 * QuanotoTestDns.hostManager. The constructor copies the entry names into names and labels the row
 * with the name at HttpDnsManager's current position. Picking a different entry saves its index
 * under dns_host_position, updates the label and schedules an app restart. Picking the current
 * entry only shows a toast.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;

import app.util.AppHelper;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.quanoto.modules.net.httpdns.HttpDnsManager;
import com.quanoto.modules.net.httpdns.QuanotoTestDns;
import com.quanoto.modules.net.httpdns.LocalHostManager;
import com.quanoto.modules.tinker.service.RestartService;

import java.util.List;

public class NetDNSSwitchItem extends DebugPanelBaseItem {

    /**
     * This is null when the host manager has no list, which stops the dialog from opening; it can
     * also be empty.
     */
    public String[] names;

    public NetDNSSwitchItem() {
        LocalHostManager hostManager = QuanotoTestDns.hostManager;
        List<LocalHostManager.HostItem> hostItemList = hostManager.hostItemList;
        String[] hostNames = null;
        if (hostItemList != null) {
            hostNames = new String[hostItemList.size()];
            for (int i = 0; i < hostManager.hostItemList.size(); i++) {
                hostNames[i] = hostManager.hostItemList.get(i).name;
            }
        }
        names = hostNames;
        int hostItemPosition = getHostItemPosition();
        title = "http环境切换 -> 当前环境：" + getHostText(hostItemPosition);
        shortMsg = "注意该配置修改后需要重启才生效";
        type = 2;
    }

    public final int getHostItemPosition() {
        return HttpDnsManager.getInstance().getDNSHostPosition();
    }

    public final String getHostText(int position) {
        if (names == null || names.length == 0) {
            return null;
        }
        // An out-of-range position falls back to the first name: with three names, position 5 or
        // -1 yields names[0].
        return position >= 0 && position < names.length ? names[position] : names[0];
    }

    @Override
    public void setOnClickListener(final Context context, final DebugPanelAdapter.DebugPanelListener listener) {
        if (names == null) {
            return;
        }
        ItemDialogBuilder builder = new ItemDialogBuilder(context, DialogStyle.SYSTEM);
        // The position is read from HttpDnsManager here and again inside the click; it is never
        // cached.
        builder.mDefaultItemIndex = getHostItemPosition();
        builder.setTextMsgItems(names, new OnItemClickListener() {
            @Override
            public boolean onClick(CommonDialog builder, View view, int which) {
                int dnsHostPosition = getHostItemPosition();
                // Choosing the entry already in use saves nothing and triggers no restart.
                if (dnsHostPosition == which) {
                    ToastUtils.show("请不要重复点击", 0);
                    return false;
                } else {
                    ToastUtils.show("当前是" + getHostText(which) + "，即将自动重启", 0);
                    // Only the index is saved. The title is rebuilt from which directly, not from
                    // getHostItemPosition.
                    AppHelper.saveInt("dns_host_position", which);
                    title = "http环境切换 -> 当前环境：" + getHostText(which);
                    listener.updateAdapter();
                    RestartService.restartAppLater(context);
                    return false;
                }
            }
        });

        builder.cancelable = true;
        builder.title = "切换http环境";
        CommonDialog commonDialog = builder.build();
        commonDialog.show();
    }
}
