/*
 * Keeps the IPv6 sampling rate, which the manager compares against a device hash modulo 10000. The
 * rate comes from the "sample_ipv6" config at construction and on each change.
 */
package app.ipv6;

import android.text.TextUtils;

import util.Log;

import config.AppContext;

public final class SampleIpv6Listener implements AppContext.ConfigListener {
  public int sampleRate = 0;
  
  public SampleIpv6Listener() {
    parseConfig(AppContext.getInstance().getConfig("sample_ipv6"));
  }
  
  public final void parseConfig(String paramString) {
    Log.debug("SampleIpv6Listener", new Object[] { "parseConfig value", paramString });
    // An empty value keeps the old rate. A non-numeric value resets it to 0, under which the
    // manager's check turns IPv6 off.
    if (!TextUtils.isEmpty(paramString))
      try {
        this.sampleRate = Integer.parseInt(paramString);
        return;
      } catch (Exception exception) {
        this.sampleRate = 0;
        return;
      }  
  }
  
  @Override
  public final void onConfigChanged(String paramString1, String paramString2) {
    parseConfig(paramString2);
  }
}
