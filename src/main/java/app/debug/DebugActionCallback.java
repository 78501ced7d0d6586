/*
 * One callback object serves three unrelated listeners, and each entry point casts the holder and
 * extra fields to the types it expects, so a mismatched pair fails with a ClassCastException. As a
 * mode listener it stores the chosen HttpDns mode on a HttpDnsSwitchItem, refreshes its text and
 * the panel, then saves the mode to preferences and copies it into DnsConfig. As a dialog click
 * listener it requests permissions, and as an Rx consumer it copies share text to the clipboard.
 */
package app.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.dns.DnsConfig;
import app.util.PreferenceUtils;
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialog;
import com.allania.base.model.ShareGoodsData;
import io.reactivex.functions.Consumer;
import listener.OnModeChangedListener;
import permission.PermissionRequester;

public final class DebugActionCallback implements OnModeChangedListener, CommonDialog.ClickListener,
    MultiTypeAdapter.ItemExposureListener, Consumer {

    public final Object holder;
    public final Object extra;

    public DebugActionCallback(Object holder, Object extra) {
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public void onModeChanged(int mode) {
        HttpDnsSwitchItem item = (HttpDnsSwitchItem) holder;
        DebugPanelAdapter.DebugPanelCallback callback = (DebugPanelAdapter.DebugPanelCallback) extra;
        item.mode = mode;
        // buildStatusText must run after mode is set, because it reads mode and also writes the
        // laboratory preference switches for it.
        item.description = item.buildStatusText();
        callback.updateAdapter();
        int dnsDebugSwitch = item.mode;
        PreferenceUtils.putIntWithContext("http_dns_debug_switch", dnsDebugSwitch);
        DnsConfig.getInstance().httpDnsDebugSwitch = dnsDebugSwitch;
    }

    @Override
    public void onClick() {
        PermissionRequester requester = (PermissionRequester) holder;
        String[] permissions = (String[]) extra;

        requester.requestPermissions(true, permissions);
    }

    @Override
    public void accept(Object o) {
        Context context = (Context) holder;
        ShareGoodsData shareGoodsInfo = (ShareGoodsData) extra;
        // The consumed value is ignored; the text always comes from the share data given at
        // construction.
        String str = shareGoodsInfo.getMaterialContent();

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // String.valueOf turns a null material content into the text "null" instead of
            // failing.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", String.valueOf(str)));
        }
    }

}
