/*
 * Watches the current activity's view tree and overlays hot views on elements that match
 * statistics items. Layout, scroll and focus callbacks call scheduleScan, which debounces a
 * TraverseTask onto the shared background handler. The task walks the visible decor view with
 * collectViews, swaps in fresh node maps and calls reportExposure. That method keeps still-visible
 * nodes and, on the main thread, adds a per-activity overlay window whose container receives hot
 * views matched by xpath. Windows and containers are keyed by activity hash code and removed by
 * removeOverlay.
 */
package app.autolog.overlay;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.aes.autolog.ViewNode;
import com.zalmefen.yiupin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.aes.page.AesDispatcher;
import app.aes.page.AesPageTracker;
import com.alibaba.aes.autolog.bean.AutologCommonBean;
import com.alibaba.aes.autolog.cache.ViewCache;
import com.alibaba.aes.autolog.util.ViewUtil;
import app.check.CommonUtils;
import app.common.AppUtils;
import app.lifecycle.ActivityLifecycleTracker;
import app.support.ThreadPools;
import app.support.ViewNodeFactory;
import app.support.ViewTextExtractor;

public final class ViewTreeTracker implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    public static volatile ViewTreeTracker instance;
    /**
     * One reusable task instance, so removeCallbacks in scheduleScan can cancel a pending run by
     * identity.
     */
    public TraverseTask traverser = new TraverseTask();

    /**
     * Nodes from the latest traversal keyed by view hash code; TraverseTask replaces the whole map
     * on the background thread and reportExposure reads it.
     */
    public SparseArray<ViewNode> nodesByView = new SparseArray<>();
    public HashMap<String, ViewNode> nodesByPath = new HashMap<>();

    /**
     * Per activity hash code: the root FrameLayout added to the WindowManager, and the inner
     * container that receives hot views.
     */
    public HashMap<Integer, FrameLayout> overlayLayouts = new HashMap<>();
    public HashMap<Integer, FrameLayout> containers = new HashMap<>();

    /**
     * Holds weak references, so this map alone does not keep an activity reachable.
     */
    public HashMap<Integer, WeakReference<Activity>> activities = new HashMap<>();

    /**
     * Double-checked locking on the volatile instance, as in the other singletons here.
     */
    public static ViewTreeTracker getInstance() {
        if (instance == null) {
            synchronized (ViewTreeTracker.class) {
                if (instance == null) {
                    instance = new ViewTreeTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Debounce: any pending traversal is removed before reposting, so a burst of layout, scroll or
     * focus events yields one traversal 50 ms after the last event.
     */
    public final void scheduleScan() {
        try {
            // reading the flag makes sure BackgroundHandler is initialized
            int flag = BackgroundHandler.FLAG_NONE;
            // First access to the holder creates the HandlerThread and its handler.
            BackgroundHandler bgHandler = BackgroundHandler.SingletonHolder.INSTANCE;
            Handler handler = bgHandler.handler;
            TraverseTask runnable = this.traverser;
            handler.removeCallbacks(runnable);
            bgHandler.handler.postDelayed(runnable, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk that records a ViewNode, keyed by view hash code, for each reached view
     * whose path ViewUtil resolves. Every child's local visibility is stored in ViewCache, but
     * only visible children are descended into, so hidden subtrees add no nodes. An exception at
     * one level is printed and ends that level's loop, while deeper calls catch their own.
     */
    public final void collectViews(View view, SparseArray<ViewNode> viewNodes, HashMap<String, ViewNode> pathNodes, HashMap<String, ViewNode> nonPathNodes) {
        try {
            ViewNode viewNode = ViewUtil.getViewPathAndPosition(view, true);
            if (viewNode != null) {
                viewNodes.put(view.hashCode(), viewNode);
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = viewGroup.getChildAt(i);
                    boolean isVisible = child.getLocalVisibleRect(new Rect());
                    ViewCache.getInstance().setLocalVisibleRect(child, isVisible);
                    if (isVisible) {
                        // 递归调用 collectViews
                        this.collectViews(child, viewNodes, pathNodes, nonPathNodes);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on whichever thread calls it (the traversal thread or the stats executor) and moves all
     * window work to the main thread. It does nothing unless the dispatcher is ready with debug
     * on, a live current activity exists, parsed items are non-empty and the last traversal found
     * nodes.
     */
    public final void reportExposure() {
        AesDispatcher dispatcher = AesPageTracker.dispatcher;
        if (dispatcher.ready && dispatcher.debugEnabled) {
            Activity currentActivity = ActivityLifecycleTracker.getInstance().getActivity();
            if (currentActivity != null && !currentActivity.isFinishing()) {
                AppUtils.logDebug("ViewTreeStatusObservable", "activity=" + currentActivity);
                List<AutologCommonBean> items = ViewTextExtractor.parseItems(currentActivity);
                if (items != null && items.size() != 0 && this.nodesByView.size() > 0) {
                    ArrayList visibleNodes = new ArrayList<>();
                    List viewNodes = visibleNodes;

                    // Snapshot of the nodes whose view is still referenced and passes
                    // isViewVisible; a node that throws is skipped without ending the loop.
                    for (int index = 0; index < this.nodesByView.size(); ++index) {
                        try {
                            int viewId = this.nodesByView.keyAt(index);
                            ViewNode viewNode = this.nodesByView.get(viewId);
                            if (viewNode != null) {
                                WeakReference<View> viewRef = viewNode.getView();
                                if (viewRef != null && viewRef.get() != null && CommonUtils.isViewVisible(viewRef.get())) {
                                    visibleNodes.add(viewNode);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (visibleNodes.size() > 0) {
                        ThreadPools.runOnMain(new Runnable() {
                            @Override
                            public final void run() {
                                // A container already stored for this activity means its overlay
                                // window exists, and the hot views are then added at once below.
                                FrameLayout container = ViewTreeTracker.this.containers.get(currentActivity.hashCode());
                                boolean attached = container != null;
                                if (!attached) {
                                    // attach a full-screen overlay window that holds the container
                                    Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                                        FrameLayout containerView = containers.get(activity.hashCode());
                                        FrameLayout overlayLayout = overlayLayouts.get(activity.hashCode());
                                        if (containerView == null) {
                                            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(-1, -1);
                                            containerView = new FrameLayout(activity);
                                            containerView.setLayoutParams(containerParams);
                                        }
                                        if (overlayLayout == null) {
                                            FrameLayout newOverlay = new FrameLayout(activity);
                                            newOverlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                            newOverlay.addView(containerView);
                                            // Tagging the overlay root lets TraverseTask skip any
                                            // root that carries this tag.
                                            newOverlay.setTag(R.id.aes_tag_view_float_name, Integer.valueOf(activity.hashCode()));
                                            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                                            windowParams.type = 1000;
                                            windowParams.format = -3;
                                            windowParams.flags = 131384;
                                            windowParams.gravity = 8388659;
                                            // The maps are filled only after addView returns, so a
                                            // window that failed to attach is not recorded.
                                            windowManager.addView(newOverlay, windowParams);
                                            activities.put(activity.hashCode(), new WeakReference<>(activity));
                                            overlayLayouts.put(activity.hashCode(), newOverlay);
                                            containers.put(activity.hashCode(), containerView);
                                        } else if (overlayLayout.indexOfChild(containerView) == -1) {
                                            overlayLayout.addView(containerView);
                                        }
                                    }
                                    container = ViewTreeTracker.this.containers.get(currentActivity.hashCode());
                                }

                                if (container == null) {
                                    AppUtils.logWarn("ViewTreeStatusObservable", "container not attached!");
                                } else {
                                    Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        // Previous hot views are cleared before new ones are
                                        // added, so repeated reports replace the markers instead
                                        // of stacking them.
                                        FrameLayout oldContainer = containers.get(activity.hashCode());
                                        if (oldContainer != null) {
                                            oldContainer.removeAllViews();
                                        }
                                    }

                                    final FrameLayout containerCopy = container;
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public final void run() {
                                            int[] location = new int[2];
                                            // The container's on-screen top, location[1], is
                                            // passed to each getHotView call.
                                            containerCopy.getLocationOnScreen(location);
                                            int count = 0;

                                            // Every visible node is compared with every item by
                                            // xpath, so a node matching two items gets two hot
                                            // views; views tagged with the visual name are left
                                            // out.
                                            for (int i = 0; i < viewNodes.size(); ++i) {
                                                for (AutologCommonBean item : items) {
                                                    if (TextUtils.equals(item.autolog_xpath_st, ((ViewNode) viewNodes.get(i)).getViewOriginalPath())) {
                                                        View view = ((ViewNode) viewNodes.get(i)).getView().get();
                                                        if (view != null && view.getTag(R.id.aes_tag_view_visual_name) == null) {
                                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                                                            containerCopy.addView(ViewUtil.getHotView(currentActivity, view, item, location[1]), params);
                                                            ++count;
                                                        }
                                                    }
                                                }
                                            }

                                            AppUtils.logDebug("ViewTreeStatusObservable", "view finished");
                                            AppUtils.logDebug("ViewTreeStatusObservable", "total=" + count);
                                        }
                                    };
                                    // When the window was added in this pass, the fill is posted
                                    // 50 ms later instead of run at once, so the container's
                                    // screen position is read after that delay; an existing
                                    // container is filled immediately.
                                    if (attached) {
                                        runnable.run();
                                    } else {
                                        ThreadPools.postDelayed(runnable, 50L);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Removal runs on the main thread, and both map entries are dropped only after
     * removeViewImmediate returns, so a failed removal leaves them in place.
     */
    public final void removeOverlay(Activity activity) {
        if (activity == null) return;
        ThreadPools.runOnMain(new Runnable() {
            @Override
            public final void run() {
                WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                FrameLayout overlayLayout = overlayLayouts.get(activity.hashCode());
                if (overlayLayout != null) {
                    try {
                        windowManager.removeViewImmediate(overlayLayout);
                        overlayLayouts.remove(activity.hashCode());
                        containers.remove(activity.hashCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each tree callback only schedules a debounced scan, so the traversal never runs inside the
     * callback itself.
     */
    @Override
    public final void onGlobalFocusChanged(View view, View view1) {
        this.scheduleScan();
    }

    @Override
    public final void onGlobalLayout() {
        this.scheduleScan();
    }

    @Override
    public final void onScrollChanged() {
        this.scheduleScan();
    }

    /**
     * Runs on the background handler thread. Nodes are collected into fresh maps, so the live maps
     * keep the previous result until the walk finishes; the new maps are then swapped in and
     * reportExposure runs with them.
     */
    public final class TraverseTask implements Runnable {
        @Override
        public void run() {
            AppUtils.logInfo("start traverse...");

            try {
                SparseArray<ViewNode> tempViewNodes = new SparseArray<>();
                HashMap<String, ViewNode> tempPathNodes = new HashMap<>();
                HashMap<String, ViewNode> tempNonPathNodes = new HashMap<>();
                AppUtils.logInfo("被动缓存");

                View[] decorViews = new View[0];

                Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
                Window window;
                View decorView = null;
                // Only the current activity's decor view is scanned, and only while its window
                // reports isActive. Otherwise the root list stays empty, the swapped-in maps are
                // empty and reportExposure returns without drawing because no nodes exist.
                if (activity != null && (window = activity.getWindow()).isActive()) {
                    decorView = window.getDecorView();
                }

                if (decorView != null) {
                    decorViews = new View[] {decorView};
                }

                for (int i = 0; i < decorViews.length; i++) {
                    View rootView = decorViews[i];
                    // Roots tagged with the float name, which reportExposure sets on its overlay
                    // root, are not walked.
                    if (rootView.getTag(R.id.aes_tag_view_float_name) == null) {
                        collectViews(rootView, tempViewNodes, tempPathNodes, tempNonPathNodes);
                    }
                }

                // The old maps are cleared before being replaced, so anything still holding those
                // map objects sees them empty.
                nodesByPath.clear();
                nodesByView.clear();
                nodesByPath = tempPathNodes;
                nodesByView = tempViewNodes;

                reportExposure();
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppUtils.logInfo("stop traverse...");
        }
    }
}
