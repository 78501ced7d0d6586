/*
 * Debug panel entry that builds a short text with the device model, app version name and Android
 * release, one per line. It then sends that text as plain text through an ACTION_SEND intent.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanoto.app.ChannelUtils;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;

public final class ShareDeviceInfoItem extends DebugItem {

  public ShareDeviceInfoItem() {
    this.title = "分享DeviceId";
    this.itemType = 2;
  }

  @Override
  public void execute(final Context context, DebugPanelAdapter.DebugPanelCallback callback) {
    // The text holds only model and version lines, each ending in a newline.
    String deviceId = "Mobile:" + Build.MODEL + "\n"
        + "AppVersion:" + ChannelUtils.getVersionName() + "\n"
        + "SysVersion:" + Build.VERSION.RELEASE + "\n";
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT, deviceId);
    sendIntent.setType("text/plain");
    context.startActivity(sendIntent);
  }

}
