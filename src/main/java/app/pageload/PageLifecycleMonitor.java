/*
 * Turns activity callbacks into per-page load tracking. onActivityDataReceived decides from a
 * global flag or a page whitelist whether to build an ActivityPageProcessor, stores it by activity
 * and marks that activity current. Later callbacks look the processor up and forward to
 * differently named PageProcessor methods. A started counter rises in onActivityDestroyed and
 * falls in onActivityStarted2, and the current activity is cleared when the counter reaches zero.
 * Pooled listeners are attached when a different activity comes forward and released in
 * onActivityStarted2.
 */
package app.pageload;

import android.app.Activity;
import android.text.TextUtils;

import app.events3.ActivityDispatcher;
import app.share.AppContextHolder;
import config.AppConfig;
import sampling.PageWhitelist;
import push.log.PushLogger;
import ui.ListenerPool;

import java.util.HashMap;
import java.util.Map;

public final class PageLifecycleMonitor implements ActivityDispatcher.ActivityListener {

    /**
     * 页面处理器接口
     */
    public interface PageProcessor {
        /**
         * The monitor calls these from callbacks with other names: onActivityStarted3 from
         * onActivityDestroyed, onActivityPaused from onActivityStarted2, onActivityResumed from
         * onActivityStopped, onActivityStopped from onActivityResumed and onActivityDestroyed from
         * onActivityCreated.
         */
        void onActivityStarted3(Activity activity, long time);

        void onActivityPaused(Activity activity, long time);

        void onActivityResumed(Activity activity, long time);

        void onActivityStopped(Activity activity, long time);

        void onActivityDestroyed(Activity activity, long time);
    }

    /**
     * Holds entries only for activities that passed the sampling check, and they are removed only
     * in onActivityCreated.
     */
    public HashMap processors = new HashMap(); // Map<Activity, PageProcessor>
    public HashMap activityListeners = new HashMap(); // Map<Activity, ActivityListener>
    public Activity currentActivity = null;
    /**
     * Raised in onActivityDestroyed and lowered in onActivityStarted2, so it counts activities
     * between those two calls.
     */
    public int startedCount = 0; // started activity count
    public final PushLogger processorFactory;

    public final ListenerPool listenerPool;

    public PageLifecycleMonitor() {
        this.processorFactory = new PushLogger();
        this.listenerPool = new ListenerPool();
    }

    @Override
    public final void onActivityCreated(Activity activity, long time) {
        PageProcessor pageProcessor = (PageProcessor) this.processors.get(activity);
        if (pageProcessor != null) {
            pageProcessor.onActivityDestroyed(activity, time);
        }
        // Removing after forwarding means later callbacks for this activity find no processor and
        // skip forwarding.
        this.processors.remove(activity);
        if (activity == this.currentActivity) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityStarted2(Activity activity, long time) {
        this.startedCount--;

        PageProcessor pageProcessor = (PageProcessor) this.processors.get(activity);
        if (pageProcessor != null) {
            pageProcessor.onActivityPaused(activity, time);
        }
        ActivityListener activityListener = (ActivityListener) this.activityListeners.get(activity);
        if (activityListener != null) {
            activityListener.release();
            this.activityListeners.remove(activity);
        }

        // With no activity counted any more, none is current, so the next onActivityDestroyed
        // attaches a listener even for the activity seen last.
        if (this.startedCount == 0) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity, long time) {
        PageProcessor pageProcessor = (PageProcessor) this.processors.get(activity);
        if (pageProcessor != null) {
            pageProcessor.onActivityStopped(activity, time);
        }
    }

    @Override
    public final void onActivityDataReceived(Activity activity, Map<String, Object> map, long time) {
        ActivityPageProcessor activityPageProcessor;
        String name = activity.getClass().getName();

        // A class named in samplingPages is tracked even when AppConfig.needPageLoad is false,
        // because the two are ORed below.
        boolean isInWhitelist = !TextUtils.isEmpty(name) && PageWhitelist.samplingPages.contains(name);
        String tag = "PageLoadProcessorFactory";
        Object[] args = new Object[5];
        args[0] = name;
        args[1] = "needPageLoad";
        args[2] = Boolean.valueOf(AppConfig.needPageLoad);
        args[3] = "inSamplingPage";
        args[4] = Boolean.valueOf(isInWhitelist);
        // Logs key/value pairs after the class name, so the flag and the whitelist result can be
        // seen per page.
        AppContextHolder.w(tag, args);
        boolean needPageLoad = AppConfig.needPageLoad || isInWhitelist;

        if (needPageLoad) {
            activityPageProcessor = new ActivityPageProcessor();
        } else {
            activityPageProcessor = null;
        }

        if (activityPageProcessor != null) {
            // Registered before onPageCreated so the processor is already in the map if that call
            // leads back into this monitor.
            this.processors.put(activity, activityPageProcessor);
            activityPageProcessor.onPageCreated(activity, map, time);
        }
        // Set even without a processor, so a following onActivityDestroyed for the same activity
        // attaches no listener.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity, long time) {
        PageProcessor pageProcessor = (PageProcessor) this.processors.get(activity);
        if (pageProcessor != null) {
            pageProcessor.onActivityResumed(activity, time);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity, long time) {
        this.startedCount++;
        PageProcessor pageProcessor = (PageProcessor) this.processors.get(activity);
        if (pageProcessor != null) {
            pageProcessor.onActivityStarted3(activity, time);
        }
        // attach a listener only when another activity comes to the front
        if (this.currentActivity != activity) {
            // If the pool yields null, nothing is attached and onActivityStarted2 has nothing to
            // release.
            ActivityListener activityListener = (ActivityListener) this.listenerPool.obtain();
            if (activityListener != null) {
                activityListener.onActivityStarted(activity);
                this.activityListeners.put(activity, activityListener);
            }
        }
        this.currentActivity = activity;
    }

    /**
     * Pooled per-activity hook: onActivityStarted runs when it is attached, and release runs
     * before it leaves the map.
     */
    public interface ActivityListener {
        void onActivityStarted(Activity activity);

        void release();
    }
}
