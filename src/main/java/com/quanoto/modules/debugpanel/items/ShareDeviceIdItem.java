/*
 * Debug panel row that, when tapped, builds a plain-text summary of the device model, app version
 * name and OS release. It sends the summary with an ACTION_SEND intent, so the user can pick an
 * app that accepts plain text.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanoto.app.AppUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public class ShareDeviceIdItem extends DebugPanelBaseItem {
    public ShareDeviceIdItem() {
        this.title = "分享DeviceId";
        this.type = 2;
    }

    @Override // com.quanoto.modules.debugpanel.items.DebugPanelBaseItem
    public void setOnClickListener(Context context, DebugPanelAdapter.DebugPanelListener debugPanelListener) {
        // The resulting text has the form "Mobile:<model>\nAppVersion:<version
        // name>\nSysVersion:<release>\n", with each value on its own line and a trailing newline.
        StringBuilder sb = new StringBuilder("Mobile:");
        sb.append(Build.MODEL);
        sb.append("\nAppVersion:");
        sb.append(AppUtils.getVersionName());
        sb.append("\nSysVersion:");
        sb.append(Build.VERSION.RELEASE);
        sb.append("\n");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        intent.setType("text/plain");
        // The intent carries no chooser wrapper, so the system's usual handling of a plain-text
        // SEND decides which app receives it.
        context.startActivity(intent);
    }
}
