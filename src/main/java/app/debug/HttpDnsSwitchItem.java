/*
 * Debug panel entry that lets a tester pick an HttpDns mode from a list dialog and shows the
 * current choice as its description. The mode starts from DnsConfig, and a pick goes through
 * DebugActionCallback.onModeChanged, which stores it back. Building the status text also has
 * effects: for each mode it writes the laboratory preference switches and pushes a local DNS
 * switch value to NetSwitchManager for a fixed set of hosts.
 */
package app.debug;

import android.content.Context;

import app.dns.DnsConfig;
import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import com.zalmefen.yiupin.R;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.net.NetSwitchManager;
import com.quanoto.modules.net.NetUrls;
import net.evnodor.HttpsSwitch;

public final class HttpDnsSwitchItem extends DebugItem {

  public int mode;

  public HttpDnsSwitchItem() {
    mode = DnsConfig.getInstance().httpDnsDebugSwitch;
    title = "HttpDns开关";
    description = buildStatusText();
    itemType = 2;
  }

  @Override
  public void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    ListDialogBuilder builder = new ListDialogBuilder(context);
    // The dialog preselects the current mode, so list position and mode value must match: 0 forces
    // on, 1 forces off and 2 follows the server config.
    builder.selectedIndex = mode;
    DebugActionCallback callback2 = new DebugActionCallback(this, callback);
    builder.items = builder.context.getResources().getTextArray(R.array.httpdns_switch_array);
    builder.listener2 = callback2::onModeChanged;
    builder.cancelable = true;
    builder.title = "切换HttpDns开启状态";
    builder.build().show();
  }

  public String buildStatusText() {
    String prefix = "HttpDns开启状态 -> ";
    String description = prefix;
    switch (mode){
      case 0:
        // The sp switch is cleared only when the HTTPS debug switch is also 0, while the nos
        // switch is cleared in every case.
        if(HttpsSwitch.getInstance().httpsDebugSwitch == 0){
          PreferenceUtils.putIntWithContext("quanoto_laboratory_sp_switch", 0);
        }
        PreferenceUtils.putIntWithContext("quanoto_laboratory_nos_switch", 0);
        applyHostSwitch(0);
        description = prefix + "强制开启";
        break;
      case 1:
        PreferenceUtils.putIntWithContext("quanoto_laboratory_sp_switch", 1);
        PreferenceUtils.putIntWithContext("quanoto_laboratory_nos_switch", 1);
        applyHostSwitch(1);
        description = prefix + "强制关闭";
        break;
      case 2:
        prefix = prefix + "使用服务器配置：";
        if (DnsConfig.getInstance().httpDnsSwitch) {
          prefix = prefix + "开";
        } else {
          prefix = prefix + "关";
        }
        // Server-config mode passes 4, not 2, to the host switch; a mode outside 0 to 2 returns
        // only the bare prefix and changes nothing.
        applyHostSwitch(4);
        description = prefix;
        break;
    }

    return description;
  }

  public void applyHostSwitch(int mode) {
    final String[] bucketHosts = AppContextHolder.context.getResources().getStringArray(R.array.nos_host_array);
    NetSwitchManager.getInstance().updateDnsLocalSwitch(mode, "community.example");
    NetSwitchManager.getInstance().updateDnsLocalSwitch(mode, NetUrls.baseHost);
    NetSwitchManager.getInstance().updateDnsLocalSwitch(mode, bucketHosts);
  }

}
