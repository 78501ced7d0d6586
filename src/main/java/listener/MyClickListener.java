package listener;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;

import app.debug.HttpEnvItem;
import app.text.StringBuilderFactory;
import app.util.PreferenceUtils;
import app.util.ToastUtils;

/**
 * Picks the http environment in the debug panel: the chosen host position is stored and takes
 * effect after a restart (HttpDnsResolver reads it once).
 */
public final class MyClickListener implements callback.ItemClickCallback {
    public final HttpEnvItem item;
    public final DebugPanelAdapter.DebugPanelCallback callback;
    public final Context context;

    public MyClickListener(HttpEnvItem item, DebugPanelAdapter.DebugPanelCallback callback, Context context) {
        this.item = item;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onItemClick(int which) {
        if (which == item.getCurrentEnvIndex()) {
            ToastUtils.showToast("请不要重复点击", 0);
            return;
        }
        PreferenceUtils.putIntWithContext("dns_host_position", which);
        String hostName = item.getHostName(which);
        item.title = StringBuilderFactory.of("http环境切换 -> 当前环境：").append(hostName).toString();
        ToastUtils.showToast("http环境已切换至" + hostName + "，请重启应用", 0);
        if (callback != null) {
            callback.updateAdapter();
        }
    }
}
