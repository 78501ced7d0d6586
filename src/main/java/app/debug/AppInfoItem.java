/*
 * Debug-panel entry that builds one multi-line text of app, build, channel, device, network,
 * location and push details and stores it as the item's description. The text is fixed at
 * construction. The CPU ABI is read from preferences first. It is probed from the device and saved
 * only when the stored value is empty, so later constructions reuse the cached value. Running the
 * item copies only the device id to the clipboard and shows a short toast.
 */
package app.debug;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import app.share.AppContextHolder;
import app.support2.BuildInfo;
import app.support2.DeviceIdProvider;
import app.share.ErrorLogger;
import app.util2.CommonUtils;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.ut.device.UTDevice;

public final class AppInfoItem extends DebugItem {

    public AppInfoItem(Context context) {
        title = "App基础信息";
        itemType = 2;
        StringBuilder stringBuilder = new StringBuilder("Version Name:: ");
        stringBuilder.append(ChannelUtils.getVersionName()).append("\nVersion Code: ");
        stringBuilder.append(BuildInfo.versionCode).append("\nCPU ABI: ");

        try {
            // Loads the cached ABI into the shared DeviceUtils.cpuAbi field, with null as the
            // default when nothing is stored.
            DeviceUtils.cpuAbi = PreferenceUtils.getStringOrDefault("CPU_INFO", null);
            if (CommonUtils.isEmpty2(DeviceUtils.cpuAbi)) {
                // Only on a cache miss is the ABI read from the device and then persisted, so
                // later constructions skip the probe.
                DeviceUtils.cpuAbi = DeviceUtils.readCpuAbi();
                PreferenceUtils.putStringWithContext("CPU_INFO", DeviceUtils.cpuAbi);
            }
        } catch (Throwable throwable) {
            // A failure is reported and swallowed, so construction goes on. The text then shows
            // whatever cpuAbi already held, and a null value is appended as the word "null".
            ErrorLogger.report(throwable);
        }

        stringBuilder.append(DeviceUtils.cpuAbi);
        stringBuilder.append("\nChannelID: ").append(ChannelUtils.getChannelId(context))
                .append("\nChannelMsg: ").append(ChannelUtils.getChannelName(context));
        stringBuilder.append("\nFlavor: ").append(BuildInfo.flavor)
                .append("_").append(BuildInfo.flavorVariant)
                .append("\nSysVersion: ").append(Build.VERSION.RELEASE)
                .append("\nMobile: ").append(Build.MODEL)
                .append("\nNetwork Type: ").append(NetworkUtils.getNetworkType())
                .append("\nLocation: ").append(PreferenceUtils.getStringOrDefault("Location", ""))
                .append("\nDeviceUdId: ").append(DeviceIdProvider.getDeviceId())
                .append("\nutdid: ").append(UTDevice.getUtdid(AppContextHolder.application))
                .append("\nGit Commit: ").append(BuildInfo.gitCommit)
                .append("\nCommit Author: ").append(BuildInfo.commitAuthor)
                .append("\nBuild Time: ").append(BuildInfo.buildTime)
                .append("\nPushToken: ")
                .append(PreferenceUtils.getStringOrDefault("push_token_key", null))
                .append("\n");

        // Values that can change later, such as network type, location or push token, are not
        // refreshed until a new item is constructed.
        description = stringBuilder.toString();
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        String udid = DeviceIdProvider.getDeviceId();
        ((ClipboardManager) context.getSystemService("clipboard")).setText(udid);
        ToastUtils.showToast("DeviceUdid已复制。", 0);
    }
}
