/*
 * Keeps the current and previous page as static state and emits pv, leave and event hits for them
 * through the shared dispatcher. switchPage must run before sendEvent or sendLeave2. It closes the
 * old page with a leave hit, looks up or creates the new page, gives it a fresh 20-character
 * random id and sends its pv hit. The state field follows this sequence: it is set to 10 after a
 * pv and to 20 after a leave.
 */
package app.aes.page;

import app.common.AppUtils;
import app.autolog.overlay.PageViewStats;
import app.text.StringBuilderFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AesPageTracker {
  public static final AesDispatcher dispatcher = AesDispatcher.DispatcherHolder.INSTANCE;
  public static PageInfo currentPage = null;
  public static PageInfo previousPage = null;

  public static String resolvePageName(Object host) {
    if (host instanceof String) {
      return (String) host;
    }
    PageInfo page = currentPage;
    // An inactive or missing current page falls back to the previous page, and only then to the
    // registry entry for the host.
    if (page == null || !page.active) {
      page = previousPage;
      if (page == null) {
        page = PageRegistry.RegistryHolder.INSTANCE.getPageFor(host);
      }
    }
    return page.name;
  }

  public static void sendEvent(String p1, String p4, Map<String, String> map) {
    AesDispatcher aesDispatcher = dispatcher;
    PageInfo pageInfo = currentPage;
    Objects.requireNonNull(aesDispatcher);
    if (pageInfo == null) {
      AppUtils.logError("AESInternal", "page is null, please call switch before sendEvent");
      return;
    }
    HashMap e = new HashMap<>();
    e.put("p1", p1);
    e.put("p4", p4);
    e.put("type", "event");
    if (map != null) {
      e.putAll(map);
    }
    aesDispatcher.sendHit(pageInfo, e);
  }

  public static void sendLeave2() {
    PageInfo pageInfo = currentPage;
    if (pageInfo == null) {
      AppUtils.logError("AES", "switchPage should be called before sendLeave()!");
    } else if (pageInfo.entered) {
      if (currentPage.state != 10) {
        AppUtils.logWarn("AES", StringBuilderFactory.newBuilder("sendleave call at the wrong time, pageId:").append(currentPage.name).toString());
      }
      AesDispatcher aesDispatcher = dispatcher;
      PageInfo page = currentPage;
      PageInfo previous = previousPage;
      Objects.requireNonNull(aesDispatcher);
      HashMap hashMap = new HashMap();
      hashMap.put("type", "leave");
      hashMap.put("p1", "false");
      hashMap.put("p2", aesDispatcher.getReferPage2(page, previous));
      aesDispatcher.sendHit(page, hashMap);
      currentPage.state = 20;
    }
  }

  public static void switchPage(Object host) {
    PageInfo oldPage = currentPage;
    // A page already left (state 20) or never shown is not closed again here.
    if (oldPage != null && oldPage.entered && oldPage.state == 10) {
      sendLeave2();
    }
    previousPage = currentPage;
    currentPage = PageRegistry.RegistryHolder.INSTANCE.getPageFor(host);
    PageInfo newPage = currentPage;
    // getPageFor returns null for a null host, so switching to null fails here with a
    // NullPointerException.
    Objects.requireNonNull(newPage);
    StringBuilder sb = new StringBuilder();
    while (sb.length() < 20) {
      sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz".charAt((int) Math.floor(Math.random() * 60.0d)));
    }
    newPage.pageId = sb.toString();
    PageInfo page = currentPage;
    boolean active = page.active;
    if (active) {
      if (page == null) {
        AppUtils.logError("AES", "switchPage should be called before sendPv()!");
      } else if (active) {
        // A repeated pv for a page already in state 10 is still sent and only logged as a warning.
        if (page.state == 10) {
          AppUtils.logWarn("AES", StringBuilderFactory.newBuilder("duplicate sendpv event, pageId:").append(currentPage.name).toString());
        }
        AesDispatcher aesDispatcher = dispatcher;
        PageInfo shownPage = currentPage;
        PageInfo previous = previousPage;
        Objects.requireNonNull(aesDispatcher);
        HashMap hashMap = new HashMap();
        hashMap.put("type", "pv");
        hashMap.put("p1", "false");
        hashMap.put("p2", aesDispatcher.getReferPage2(shownPage, previous));
        aesDispatcher.sendHit(shownPage, hashMap);
        currentPage.state = 10;
      }
    }
    // In debug mode the overlay stats are marked dirty and reloaded for the new page name.
    if (dispatcher.debugEnabled) {
      PageViewStats pageViewStats = PageViewStats.getInstance();
      String pageName = currentPage.name;
      pageViewStats.dirty = true;
      pageViewStats.loadStats(pageName);
    }
  }
}
