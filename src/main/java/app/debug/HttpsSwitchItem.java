/*
 * Debug panel entry for choosing the HTTPS mode. The constructor reads the current mode from
 * HttpsSwitch, and describeHttpsState both builds the description and pushes that mode into
 * preferences and NetSwitchManager, so creating the item has side effects. execute shows a list
 * dialog with the current mode preselected and routes the choice to HttpsSwitchCallback.
 */
package app.debug;

import android.content.Context;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.net.NetSwitchManager;
import com.quanoto.modules.net.NetUrls;
import net.evnodor.HttpsSwitch;
import app.dns.DnsConfig;
import app.util.PreferenceUtils;

public final class HttpsSwitchItem extends DebugItem {
    /**
     * Also serves as the dialog's list index. Only 0, 1 and 2 have cases in describeHttpsState;
     * any other value yields just the prefix text and applies nothing.
     */
    public int httpsMode;

    public HttpsSwitchItem() {
        // Must be assigned before describeHttpsState runs, because that method switches on this
        // field.
        httpsMode = HttpsSwitch.getInstance().httpsDebugSwitch;
        this.title = "Https开关";
        this.description = describeHttpsState();
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        ListDialogBuilder listDialogBuilder = new ListDialogBuilder(context);
        listDialogBuilder.selectedIndex = httpsMode;
        HttpsSwitchCallback switchCallback = new HttpsSwitchCallback(this, callback);
        listDialogBuilder.items = listDialogBuilder.context.getResources().getTextArray(R.array.https_switch_array);
        listDialogBuilder.listener2 = switchCallback::onModeChanged;
        listDialogBuilder.cancelable = true;
        listDialogBuilder.title = "切换Https开启状态";
        listDialogBuilder.build().show();
    }

    // Builds the state text and also applies the current mode to the local switches.
    public final String describeHttpsState() {
        boolean httpsDownGradeEnabled = PreferenceUtils.getBoolean("https_switch", true);
        StringBuilder builder = new StringBuilder("Https开启状态 -> ");

        switch (httpsMode) {
            case 0:
                // The sp switch is reset only while the HTTP DNS debug switch is also 0, but the
                // h5 switch is reset in every case.
                if (DnsConfig.getInstance().httpDnsDebugSwitch == 0) {
                    PreferenceUtils.putIntWithContext("quanoto_laboratory_sp_switch", 0);
                }
                PreferenceUtils.putIntWithContext("quanoto_laboratory_h5_switch", 0);

                builder.append("强制开启");
                applyHttpsMode(0);
                break;
            case 1:
                PreferenceUtils.putIntWithContext("quanoto_laboratory_sp_switch", 1);
                PreferenceUtils.putIntWithContext("quanoto_laboratory_h5_switch", 1);

                builder.append("强制关闭");
                applyHttpsMode(1);
                break;
            case 2:
                // Reports the stored https_switch preference, which reads as true when unset. Note
                // that the local switches get mode 4 here, not 2.
                builder.append("使用服务器配置：").append(httpsDownGradeEnabled ? "开" : "关");
                applyHttpsMode(4);
                break;
        }

        return builder.toString();
    }

    /**
     * Pushes one mode value to three hosts through NetSwitchManager, one of them NetUrls.baseHost.
     */
    public final void applyHttpsMode(int mode) {
        NetSwitchManager.getInstance().updateHttpsLocalSwitch(mode, "community.shop.example");
        NetSwitchManager.getInstance().updateHttpsLocalSwitch(mode, NetUrls.baseHost);
        NetSwitchManager.getInstance().updateHttpsLocalSwitch(mode, "m.shop.example");
    }
}
