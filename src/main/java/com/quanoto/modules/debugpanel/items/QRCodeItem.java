/*
 * Debug panel row that opens the QR code screen through QrCodeActivity.launch.
 */
package com.quanoto.modules.debugpanel.items;

import android.app.Activity;
import android.content.Context;

import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.qrcode.QrCodeActivity;

public class QRCodeItem extends DebugPanelBaseItem {
    public QRCodeItem(String title) {
        this.title = title;
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        // launch needs an Activity, so a tap coming from any other Context kind does nothing.
        if (context instanceof Activity) {
            QrCodeActivity.launch((Activity) context);
        }
    }
}
