/*
 * Maps page keys to PageInfo records, creating each record on first lookup and reusing it
 * afterwards.
 */
package app.aes.page;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public final class PageRegistry {
  public final HashMap<String, PageInfo> pages = new HashMap<>();

  public final PageInfo getPageFor(Object host) {
    if (host == null) {
      return null;
    }
    // A PageInfo passed as the host is returned as is, so callers can pass either a page or its
    // host.
    if (host instanceof PageInfo) {
      return (PageInfo) host;
    }
    String pageKey = AesDispatcher.getPageKey(host);
    String pageName = AesDispatcher.getPageName2(host);
    PageInfo pageInfo = this.pages.get(pageKey);
    if (pageInfo == null) {
      PageInfo created = new PageInfo(pageName);
      AesDispatcher aesDispatcher = AesDispatcher.DispatcherHolder.INSTANCE;
      Objects.requireNonNull(aesDispatcher);
      created.active = true;
      created.entered = true;
      // Holding the host weakly keeps the registry from preventing its collection, so readers must
      // check get() for null.
      created.hostRef = new WeakReference<>(host);
      this.pages.put(pageKey, created);
      return created;
    }
    return pageInfo;
  }

  public static final class RegistryHolder {
    public static final PageRegistry INSTANCE = new PageRegistry();
  }
}
