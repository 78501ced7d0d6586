/*
 * Tracks whether IPv6 detection is switched off. It reads the "close_detect_ipv6" config value
 * once at construction and again on each change notification.
 */
package app.ipv6;

import android.text.TextUtils;

import util.Log;

import config.AppContext;

public final class CloseDetectIpv6Listener implements AppContext.ConfigListener {
  public boolean enabled = false;
  
  public CloseDetectIpv6Listener() {
    parseConfig(AppContext.getInstance().getConfig("close_detect_ipv6"));
  }
  
  public final void parseConfig(String paramString) {
    Log.debug("CloseDetectIpv6Listener", new Object[] { "parseConfig value", paramString });
    // An empty or null value leaves enabled as it was. Any non-empty value other than "1"
    // (case-insensitive) turns it off.
    if (!TextUtils.isEmpty(paramString))
      if ("1".equalsIgnoreCase(paramString)) {
        this.enabled = true;
      } else {
        this.enabled = false;
      }  
  }
  
  @Override
  public final void onConfigChanged(String paramString1, String paramString2) {
    parseConfig(paramString2);
  }
}
