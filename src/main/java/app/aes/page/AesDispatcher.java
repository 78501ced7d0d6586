/*
 * Formats page hits and sends them to UT analytics, and resolves the names and keys that identify
 * pages. sendHit merges the host's page properties into the caller's parameters and flattens them
 * into a URL-encoded query. It then wraps that query with the shared commonParams and the page id
 * into a second query and sends the result as a custom hit. The single instance is created lazily
 * through DispatcherHolder, and its constructor registers the WVAliAes plugin when the plugin
 * registry can be read.
 */
package app.aes.page;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.aes.autolog.WVAesAutoLog;
import com.ut.mini.IUTPageTrack;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.common.AppUtils;
import app.plugin.PluginFactory;
import app.text.StringBuilderFactory;

import java.lang.ref.Reference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AesDispatcher {
  public Application application;
  public HashMap commonParams = new HashMap();
  public ActivityLifecycleTracker currentPage = null;
  public boolean debugEnabled;
  public boolean ready;

  public static final class DispatcherHolder {
    public static final AesDispatcher INSTANCE = new AesDispatcher();
  }

  public AesDispatcher() {
    boolean hasPluginManager = false;
    this.currentPage = null;
    try {
      // Reading the plugin registry fails when WindVane is not available
      ConcurrentHashMap plugins = PluginFactory.pluginInstances;
      hasPluginManager = true;
    } catch (Exception e) {
      AppUtils.logError("WindVaneExtend", "NO WVPluginManager!");
    }
    // The plugin is registered only when reading the registry above succeeded; a registration
    // failure is logged, not thrown.
    if (hasPluginManager) {
      try {
        PluginFactory.registerPlugin("WVAliAes", WVAesAutoLog.class);
      } catch (Exception e) {
        AppUtils.logError("WindVaneExtend", "registerPlugin WVAliAes fail!");
      }
    }
  }

  /**
   * Joins entries as key=value pairs separated by &, URL-encoding each value but not the keys. A
   * null or empty value becomes key=, an empty map gives an empty string, and pair order follows
   * the map's iteration order.
   */
  public static String buildQuery(Map map) {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      if (sb.length() != 0) {
        sb.append("&");
      }
      String value = getPageName((String) entry.getValue());
      StringBuilderFactory.append(sb, (String) entry.getKey(), "=", value);
    }
    return sb.toString();
  }

  public static String getPageName(String value) {
    return TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value);
  }

  /**
   * The host's hashCode is appended so two instances with the same name get separate keys, e.g.
   * name "MainActivity" with hash 12345 gives "MainActivity12345".
   */
  public static String getPageKey(Object host) {
    return getPageName2(host) + host.hashCode();
  }

  public static String getPageName2(Object host) {
    if (host instanceof String) {
      return (String) host;
    }
    String name = host instanceof IUTPageTrack ? ((IUTPageTrack) host).getPageName() : null;
    // A self-tracking host that reports no name falls back to its simple class name.
    return TextUtils.isEmpty(name) ? host.getClass().getSimpleName() : name;
  }

  public final String getReferPage2(PageInfo page, PageInfo previous) {
    String referPage = "";
    Reference hostRef = page.hostRef;
    if (hostRef != null && hostRef.get() != null && (page.hostRef.get() instanceof IUTPageTrack)) {
      referPage = ((IUTPageTrack) page.hostRef.get()).getReferPage();
    }
    // Without a referrer from the host, the previous page's name is used, or an empty string when
    // there is none.
    if (TextUtils.isEmpty(referPage)) {
      return previous != null ? previous.name : "";
    }
    return referPage;
  }

  public final void sendHit(PageInfo page, Map<String, String> map) {
    if (page != null) {
      map.put("ts", String.valueOf(System.currentTimeMillis()));
      Reference hostRef = page.hostRef;
      if (hostRef != null && hostRef.get() != null && (page.hostRef.get() instanceof IUTPageTrack)) {
        try {
          Map<String, String> pageProperties = ((IUTPageTrack) page.hostRef.get()).getPageProperties();
          if (pageProperties != null) {
            map.putAll(pageProperties);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The parameters are encoded once here, again as the msg value of the outer query, and the
      // whole outer query once more as gokey.
      String query = buildQuery(map);
      HashMap commonMap = new HashMap();
      commonMap.putAll(AesPageTracker.dispatcher.commonParams);
      commonMap.put("sdk_version", getPageName("0.2.4"));
      commonMap.put("is_top", "true");
      commonMap.put("visible", "true");
      HashMap payload = new HashMap(commonMap);
      payload.put("msg", query);
      payload.put("pv_id", getPageName(page.pageId));
      HashMap<String, String> args = new HashMap<>();
      args.put("gmkey", "EXP");
      args.put("gokey", getPageName(buildQuery(payload)));
      AesDispatcher aesDispatcher = AesPageTracker.dispatcher;
      String pageName = page.name;
      UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, 2201, "/aes.1.1", null, null, args);
      UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
      return;
    }
    AppUtils.logError("AESInternal", "pageObject or params is null!");
  }
}
