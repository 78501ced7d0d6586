/*
 * Debug item listing the HTTP hosts known to the DNS host manager and letting the user pick one
 * from a single-choice dialog. It reads the host names once when constructed. The current choice
 * comes from DnsConfig's stored position, and the selection is handled by MyClickListener. The
 * description notes that the change needs a restart.
 */
package app.debug;

import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.net.httpdns.LocalHostManager;

import app.dns.DnsConfig;
import app.dns.HttpDnsResolver;
import listener.MyClickListener;
import com.quanoto.modules.dialog.config.DialogMode;
import app.text.StringBuilderFactory;

import java.util.List;

/**
 * Debug item that allows switching between HTTP hosts for testing.
 */
public final class HttpEnvItem extends DebugItem {
    /**
     * Stays null when the manager has no host list, which turns execute into a no-op and
     * getHostName into null.
     */
    public String[] hostNames;

    public HttpEnvItem() {
        LocalHostManager manager = HttpDnsResolver.hostManager;
        List<LocalHostManager.HostItem> hosts = manager.hostItemList;
        String[] names = null;
        // Names are copied in list order, so an index in this array matches a position in
        // hostItemList.
        if (hosts != null) {
            names = new String[hosts.size()];
            for (int i = 0; i < manager.hostItemList.size(); i++) {
                names[i] = manager.hostItemList.get(i).name;
            }
        }
        this.hostNames = names;
        int currentEnvIndex = getCurrentEnvIndex();
        String currentHostName = getHostName(currentEnvIndex);
        // With no hosts the title ends in the text "null", because getHostName returns null.
        this.title = StringBuilderFactory.of("http环境切换 -> 当前环境：").append(currentHostName).toString();
        this.description = "注意该配置修改后需要重启才生效";
        this.itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        String[] items = this.hostNames;
        // Without host names no dialog is shown.
        if (items == null) {
            return;
        }
        ListDialogBuilder builder = new ListDialogBuilder(context);
        // The dialog opens with the stored position preselected.
        builder.selectedIndex = getCurrentEnvIndex();
        builder.setItems(items, new MyClickListener(this, callback, context));
        builder.mode = DialogMode.MODE_SINGLE_ITEM;
        builder.title = "切换http环境";
        builder.build().show();
    }

    /**
     * Returns the name at position; an out-of-range position falls back to the first name.
     * Example: with names {"A","B"}, position 1 gives "B" and position 5 or -1 gives "A"; a null
     * or empty array gives null.
     */
    public final String getHostName(int position) {
        String[] values = this.hostNames;
        if (this.hostNames != null) {
            if (values.length != 0) {
                if (position >= 0 && position < this.hostNames.length) {
                    return hostNames[position];
                }
                return this.hostNames[0];
            }
        }
        return null;
    }

    public final int getCurrentEnvIndex() {
        return DnsConfig.getInstance().getHostPosition();
    }
}
