/*
 * Gathers version, channel, CPU, OS, device model, network, location, device IDs, build details
 * and push token into a multi-line text, once in the constructor, and stores it as shortMsg for
 * display. Tapping the entry copies the statistic device ID to the clipboard and shows a toast.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.util.DeviceInfoUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.ut.device.UTDevice;

/**
 * 当前APP信息
 */
public class CurrentAppMsgItem extends DebugPanelBaseItem {
    /**
     * Values are captured when the item is constructed, so later changes to network type, location
     * or push token do not show until a new item is built.
     */
    public CurrentAppMsgItem(Context context) {
        this.title = "App基础信息";
        this.type = 2;
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Version Name:: ").append(AppUtils.getVersionName())
                .append("\n")
                .append("Version Code: ").append(UrlUtils.VERSION_CODE)
                .append("\n")
                .append("CPU ABI: ");
        try {
            // The CPU ABI is cached under "CPU_INFO" and computed and saved only when that stored
            // value is missing. If an error is thrown, the stack trace is printed and whatever
            // DeviceInfoUtils.cpuInfo already holds is appended; a null String is appended as the
            // text "null".
            DeviceInfoUtils.cpuInfo = AppHelper.getString("CPU_INFO", null);
            if (AppHelper.isObjectNull(DeviceInfoUtils.cpuInfo)) {
                DeviceInfoUtils.cpuInfo = DeviceInfoUtils.getCpuAbi();
                AppHelper.saveString("CPU_INFO", DeviceInfoUtils.cpuInfo);
            }
        } catch (Throwable t) {
            ExceptionUtils.printExceptionTrace(t);
        }
        messageBuilder.append(DeviceInfoUtils.cpuInfo)
                .append("\n")
                .append("ChannelID: ").append(AppUtils.getAppChannelID(context))
                .append("\n")
                .append("ChannelMsg: ").append(AppUtils.getAppChannel(context))
                .append("\n")
                .append("Flavor: ").append(UrlUtils.FLAVOR).append("_").append(UrlUtils.BUILD_TYPE)
                .append("\n")
                .append("SysVersion: ").append(Build.VERSION.RELEASE)
                .append("\n")
                .append("Mobile: ").append(Build.MODEL)
                .append("\n")
                .append("Network Type: ").append(AppHelper.getNetWorkType())
                .append("\n")
                .append("Location: ").append(AppHelper.getString("Location", ""))
                .append("\n")
                .append("DeviceUdId: ").append(UrlUtils.getStatisticID())
                .append("\n")
                .append("utdid: ").append(UTDevice.getUtdid(AppHelper.sApplication))
                .append("\n")
                .append("Git Commit: ").append(UrlUtils.BUILD_GIT_LOG)
                .append("\n")
                .append("Commit Author: ").append(UrlUtils.BUILD_HOST)
                .append("\n")
                .append("Build Time: ").append(UrlUtils.BUILD_TIME)
                .append("\n")
                .append("PushToken: ").append(AppHelper.getString("push_token_key", null))
                .append("\n");
        shortMsg = messageBuilder.toString();
    }

    @Override
    public void setOnClickListener(Context activity, DebugPanelAdapter.DebugPanelListener listener) {
        // Copies the same value shown on the "DeviceUdId" line.
        String id = UrlUtils.getStatisticID();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(id);
        ToastUtils.show("DeviceUdid已复制。", 0);
    }
}
