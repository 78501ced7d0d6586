/*
 * Debug-panel entry that opens the QR code scanner screen. A tap does nothing when the given
 * context is not an Activity, because the launch call takes an Activity.
 */
package app.debug;

import android.app.Activity;
import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.qrcode.QrCodeActivity;

public final class QrCodeItem extends DebugItem {
    public QrCodeItem() {
        title = "扫描二维码入口";
        itemType = 2;
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        if (context instanceof Activity) {
            QrCodeActivity.launch((Activity) context);
        }
    }
}
