/*
 * Tracks page flows by routing Activity callbacks to a current PageState. onActivityDataReceived
 * replaces that state when a new flow starts, or sets it to null if AppConfig.enabled is false at
 * that moment. Two counters decide the choice: depth rises in onActivityDataReceived and falls in
 * onActivityCreated, while resumeCount falls in onActivityStarted2 and rises in
 * onActivityDestroyed, flipping foreground only as it steps between 0 and 1. Every callback is
 * passed on to pageState when there is one, and addPageProperties keeps per-activity properties in
 * a static weak map.
 */
package pageflow;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import config.AppConfig;
import kotlinx.coroutines.f0_2;
import app.events3.ActivityDispatcher;

public final class PageTracker implements ActivityDispatcher.ActivityListener, PageFlow.PageFlowListener {
    public PageState pageState = null;
    public int depth = 0;
    public int resumeCount = 0;
    public boolean foreground = false;
    public final f0_2 scope = new f0_2();
    /**
     * Properties that pages add while shown, by activity; the page's entry in its flow takes them
     * when it stops.
     */
    public static final Map<Activity, Map<String, Object>> pageProperties = new WeakHashMap<>();

    /**
     * Null activity or properties are ignored, and properties merge into the activity's map, with
     * a later key overwriting an earlier one. The map is locked because WeakHashMap is not
     * synchronized, and an entry goes once its activity is no longer strongly reachable.
     */
    public static void addPageProperties(Activity activity, Map<String, ?> properties) {
        if (activity == null || properties == null) {
            return;
        }
        synchronized (pageProperties) {
            Map<String, Object> map = pageProperties.get(activity);
            if (map == null) {
                map = new HashMap<>();
                pageProperties.put(activity, map);
            }
            map.putAll(properties);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, long time) {
        if (this.pageState != null) {
            this.pageState.onActivityCreated(activity, time);
        }
        depth--;
    }

    @Override
    public final void onActivityStarted2(Activity activity, long time) {
        if (--resumeCount == 0) {
            this.foreground = false;
        }
        if (this.pageState != null) {
            this.pageState.onActivityStarted2(activity, time);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity, long time) {
        if (this.pageState != null) {
            this.pageState.onActivityResumed(activity, time);
        }
    }

    @Override
    public final void onActivityDataReceived(Activity activity, Map<String, Object> properties, long time) {
        // properties must not be null, and any non-null "outLink" value counts as a link. With
        // config enabled, depth 0 and no link gives a new PageState and depth 1. A later call
        // while foreground with no link keeps that state and gives depth 2, while one made when
        // not foreground starts LinkPageState("B2F"). depth is compared with 0 exactly, so below
        // zero the first branch is skipped.
        final Object outLinkValue = properties.get("outLink");
        final Boolean outLink = outLinkValue != null;
        // A new page state is started for the first page, for a return from background, or for an external link.
        if (depth == 0) {
            if (outLink) {
                pageState = AppConfig.enabled ? new LinkPageState() : null;
            } else {
                pageState = AppConfig.enabled ? new PageState() : null;
            }
            if (pageState != null) {
                pageState.listener = this;
            }
        } else if (!foreground) {
            pageState = AppConfig.enabled ? new LinkPageState("B2F") : null;
            if (pageState != null) {
                pageState.listener = this;
            }
        } else if (outLink) {
            pageState = AppConfig.enabled ? new LinkPageState("OTHER") : null;
            if (pageState != null) {
                pageState.listener = this;
            }
        }
        if (pageState != null) {
            pageState.onActivityDataReceived(activity, properties, time);
        }
        depth++;
    }

    @Override
    public final void onActivityStopped(Activity activity, long time) {
        if (this.pageState != null) {
            this.pageState.onActivityStopped(activity, time);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity, long time) {
        if (++resumeCount == 1) {
            this.foreground = true;
        }
        if (this.pageState != null) {
            this.pageState.onActivityDestroyed(activity, time);
        }
    }
}
