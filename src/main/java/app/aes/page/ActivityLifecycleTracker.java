/*
 * Connects Android activity callbacks to page tracking. Resuming an activity switches the current
 * page, pausing the page that is currently shown sends its leave hit, and destroying an activity
 * drops its registry entry; the other callbacks do nothing.
 */
package app.aes.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
  public final void onActivityCreated(Activity activity, Bundle bundle) {
  }

  public final void onActivityDestroyed(Activity activity) {
    PageRegistry pageRegistry = PageRegistry.RegistryHolder.INSTANCE;
    Objects.requireNonNull(pageRegistry);
    // The key is built the same way PageRegistry.getPageFor builds it, so this removes the entry
    // created for this exact activity instance.
    pageRegistry.pages.remove(AesDispatcher.getPageKey(activity));
  }

  public final void onActivityPaused(Activity activity) {
    PageInfo pageInfo = PageRegistry.RegistryHolder.INSTANCE.getPageFor(activity);
    PageInfo current = AesPageTracker.currentPage;
    if (pageInfo == current && current != null && current.state == 10) {
      AesPageTracker.sendLeave2();
    }
  }

  public final void onActivityResumed(Activity activity) {
    AesPageTracker.switchPage(activity);
  }

  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  public final void onActivityStarted(Activity activity) {
  }

  public final void onActivityStopped(Activity activity) {
  }
}
