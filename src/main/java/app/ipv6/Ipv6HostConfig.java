/*
 * Holds the IPv6 endpoint used for sending. It starts from a built-in host with family 1, then
 * lets stored "host:port" strings override host and port. The configured flag records whether such
 * a string was found, and the manager uses it to offer the endpoint even when the IP stack is
 * reported disabled.
 */
package app.ipv6;

import android.content.Context;
import android.text.TextUtils;

import core.DatabaseHelper;

import net.HostConfig;

import util.ConfigStore;
import util.SystemConfig;

public final class Ipv6HostConfig {
  public Object config;
  
  public boolean configured;
  
  public Ipv6HostConfig(int mode) {
    // Mode 1 builds nothing: config stays null and configured stays false.
    if (mode != 1) {
      this.configured = false;
      this.config = new HostConfig();
      ((HostConfig)this.config).host = "v6-adashx.ut.taobao.com";
      ((HostConfig)this.config).family = 1;
      // Configured "host:port" values override the default host
      try {
        Context context = DatabaseHelper.instance.context;
        String str = ConfigStore.getString(context, "utanalytics_tnet_host_port_ipv6");
        if (!TextUtils.isEmpty(str))
          this.configured = true; 
        // A bad port in the ConfigStore value is swallowed here so the SystemConfig value is still
        // read. When both values parse, the SystemConfig one, applied second, wins.
        try {
          parseHostPort(str);
        } catch (NumberFormatException numberFormatException) {}
        str = SystemConfig.getString(context, "utanalytics_tnet_host_port_ipv6");
        if (!TextUtils.isEmpty(str))
          this.configured = true; 
        parseHostPort(str);
        return;
      } catch (Throwable throwable) {
        return;
      } 
    }
  }
  
  public final synchronized void parseHostPort(String paramString) {
    int i;
    if (!TextUtils.isEmpty(paramString)) {
      paramString = paramString.trim();
      i = paramString.indexOf(":");
      if (i != -1) {
        String str = paramString.substring(0, i);
        int j = Integer.parseInt(paramString.substring(i + 1, paramString.length()));
        // Both parts must be valid. "host:443" sets host and port, while ":443", "host:0" and
        // "host" change nothing. A non-numeric port such as "host:x" throws NumberFormatException
        // to the caller.
        if (!TextUtils.isEmpty(str) && j > 0) {
          i = j;
          paramString = str;
        } else {
          return;
        } 
      } else {
        return;
      } 
    } else {
      return;
    } 
    ((HostConfig)this.config).host = paramString;
    ((HostConfig)this.config).port = i;
  }
}
