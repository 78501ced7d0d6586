/*
 * Per-page tracking record: name, random page id, weak host reference and pv/leave state flags.
 */
package app.aes.page;

import java.lang.ref.WeakReference;

public final class PageInfo {
  public boolean active = true;
  public boolean entered = true;
  public WeakReference<Object> hostRef;
  public final String name;
  public String pageId;
  public int state = 0;

  public PageInfo(String name) {
    this.name = name;
  }
}
