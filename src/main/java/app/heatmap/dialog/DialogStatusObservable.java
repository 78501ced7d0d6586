/*
 * Drives an overlay that draws heat-map markers over views on screen while the dispatcher's debug
 * mode is on. Each polling message makes the handler scan the visible decor views, gather a
 * ViewNode for each visible view into viewNodes, and then call showHeatMap or stopHeatMap. Without
 * overlay permission, showHeatMap only shows HeatHintDialog. With permission, it matches nodes
 * against items parsed for the current activity and adds hot views to a translucent, untouchable
 * system window on the main thread. The singleton's fields are shared with the dialog, its
 * listeners and the permission callback, which clear hintDialog or set hintSuppressed.
 */
package app.heatmap.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.aes.autolog.ViewNode;
import com.zalmefen.yiupin.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import app.aes.page.AesDispatcher;
import app.aes.page.AesPageTracker;
import app.check.CommonUtils;
import app.common.AppUtils;
import com.alibaba.aes.autolog.bean.AutologCommonBean;
import com.alibaba.aes.autolog.cache.ViewCache;
import com.alibaba.aes.autolog.util.ViewUtil;
import com.alibaba.aes.autolog.util.WindowHelper;
import app.lifecycle.ActivityLifecycleTracker;
import app.support.ThreadPools;
import app.support.ViewNodeFactory;
import app.support.ViewTextExtractor;

public final class DialogStatusObservable {

    /**
     * Cancelled, with interruption allowed, by stopObserving; a null value is skipped.
     */
    public ScheduledFuture scheduledFuture;
    /**
     * Root of the overlay window held by WindowManager; tagged with aes_tag_view_float_name so the
     * poll skips it among the window roots, and null whenever no overlay is attached.
     */
    public FrameLayout windowContainer;
    /**
     * Child of windowContainer holding the hot views; emptied before a redraw and nulled together
     * with windowContainer in stopHeatMap.
     */
    public FrameLayout heatContainer;
    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built object.
     */
    public static volatile DialogStatusObservable instance;
    /**
     * 轮询任务
     */
    public PollingTimerTask pollTask;
    /**
     * Latest scan keyed by view.hashCode(); replaced as a whole on each successful poll, and two
     * views with equal hash codes keep only the one visited last.
     */
    public SparseArray<ViewNode> viewNodes = new SparseArray<>();
    /**
     * Non-null while a permission hint is pending, which keeps showHeatMap from opening a second
     * one; cleared by the permission callback or by the handler once permission is granted.
     */
    public HeatHintDialog hintDialog;
    /**
     * Set by ConfirmClickListener when noAsking is checked; once true, showHeatMap returns at
     * once, and nothing here resets it.
     */
    public boolean hintSuppressed;

    public static DialogStatusObservable getInstance() {
        if (instance == null) {
            synchronized (DialogStatusObservable.class) {
                if (instance == null) {
                    instance = new DialogStatusObservable();
                }
            }
        }
        return instance;
    }

    public final void stopObserving() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        stopHeatMap();
    }

    /**
     * 消息队列
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Handler(Callback) binds to the Looper of the thread that builds the singleton, so
            // that thread must have a Looper and runs every scan; only what == 1, as sent by
            // PollingTimerTask, does anything.
            if (msg.what == 1) {
                // Permission was granted after the hint appeared, so the dialog is closed and its
                // slot freed.
                if (ViewTextExtractor.canDrawOverlay()) {
                    if (hintDialog != null && hintDialog.isShowing()) {
                        hintDialog.dismiss();
                        hintDialog = null;
                    }
                }
                // 从消息队列中取出一个消息，并执行操作
                try {
                    SparseArray<ViewNode> newNodes = new SparseArray<>();
                    HashMap<String, ViewNode> targetViewPathNodes = new HashMap<>();
                    HashMap<String, ViewNode> listViewItemPathNodes = new HashMap<>();

                    List<View> rootViews = WindowHelper.getCurrentWindowViews();

                    for (int i = 0; i < rootViews.size(); i++) {
                        View view = rootViews.get(i);
                        // Only visible decor views are scanned, and a root carrying the float tag
                        // is skipped, which keeps the overlay's own window out of the node set.
                        if (WindowHelper.isDecorView(view.getClass()) && CommonUtils.isViewVisible(view)) {
                            AppUtils.logDebug("DialogStatusObservable", "view.isShown()=" + view.isShown());
                            Object heatTag = view.getTag(R.id.aes_tag_view_float_name);
                            if (heatTag == null) {
                                collectViewNodes(view, newNodes, targetViewPathNodes, listViewItemPathNodes);
                            }
                        }
                    }

                    // An exception before this point leaves the previous viewNodes as they were;
                    // from here the old snapshot is emptied and replaced.
                    viewNodes.clear();
                    viewNodes = newNodes;
                    // An empty scan, e.g. when every root was skipped, removes any overlay instead
                    // of drawing.
                    if (viewNodes.size() > 0) {
                        showHeatMap();
                    } else {
                        stopHeatMap();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * The null check runs on the calling thread, but the removal runs later on the main thread; if
     * removal throws, both fields stay set, and the next showHeatMap treats the container as
     * already attached.
     */
    public final void stopHeatMap() {
        AppUtils.logDebug("DialogStatusObservable", "stopHeatMap");
        Context context = AesPageTracker.dispatcher.application.getApplicationContext();
        if (context == null) {
            return;
        }
        if (windowContainer != null) {
            ThreadPools.runOnMain(new Runnable() {
                @Override
                public void run() {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                    try {
                        // removeViewImmediate detaches the window synchronously, so the fields are
                        // nulled only once it is gone and the next showHeatMap builds a new
                        // window.
                        windowManager.removeViewImmediate(windowContainer);
                        windowContainer = null;
                        heatContainer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Depth-first walk that stores a ViewNode for each view ViewUtil resolves, descending only
     * into children whose local visible rectangle is non-empty. Each child's visibility result is
     * also cached in ViewCache, including children that are not entered. The try covers a single
     * call, so an error inside one child's walk skips only that child's subtree while its siblings
     * are still visited.
     */
    public final void collectViewNodes(View view, SparseArray<ViewNode> viewNodes, HashMap<String,
            ViewNode> hashMap, HashMap<String, ViewNode> nodeHashMap) {
        try {
            ViewNode viewNode = ViewUtil.getViewPathAndPosition(view, true);
            if (viewNode != null) {
                viewNodes.put(view.hashCode(), viewNode);
            }
            if (view instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) view;
                int childCount = parentView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = parentView.getChildAt(i);
                    boolean visibleRect = childView.getLocalVisibleRect(new Rect());
                    ViewCache.getInstance().setLocalVisibleRect(childView, visibleRect);
                    if (visibleRect) {
                        collectViewNodes(childView, viewNodes, hashMap, nodeHashMap);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns without drawing unless the dispatcher is ready, debug mode is on and the hint is not
     * suppressed. Without overlay permission it only shows the hint dialog. Otherwise it keeps the
     * nodes whose views are still alive and visible, tags them, and hands the drawing to the main
     * thread.
     */
    public final void showHeatMap() {
        AesDispatcher dispatcher = AesPageTracker.dispatcher;
        if (!dispatcher.ready || !dispatcher.debugEnabled || hintSuppressed) {
            return;
        }
        if (!ViewTextExtractor.canDrawOverlay()) {
            Activity currentActivity = ActivityLifecycleTracker.getInstance().getActivity();

            // A pending hintDialog blocks another one, and back or outside taps can't cancel it,
            // so it closes through its click listeners or the handler's permission check.
            if (currentActivity != null && !currentActivity.isFinishing() && hintDialog == null) {
                hintDialog = new HeatHintDialog(currentActivity);
                hintDialog.setCancelable(false);
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.show();
                hintDialog.callback = new OverlayPermissionCallbackImpl(this, currentActivity);
            }
            return;
        }
        Activity currentActivity = ActivityLifecycleTracker.getInstance().getActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // With no parsed items for this activity there is nothing to match, so no overlay work is
        // done.
        final List<AutologCommonBean> filters = ViewTextExtractor.parseItems(currentActivity);
        if (filters == null || filters.size() == 0) {
            return;
        }

        if (viewNodes.size() > 0) {
            final List<ViewNode> nodes = new ArrayList<>();
            for (int i = 0; i < viewNodes.size(); i++) {
                try {
                    int key = viewNodes.keyAt(i);
                    ViewNode viewNode = viewNodes.get(key);
                    if (viewNode == null) {
                        continue;
                    }
                    Reference<View> viewWeakReference = viewNode.getView();
                    // Nodes whose view has been collected or is no longer visible are skipped; the
                    // rest are tagged with aes_tag_view_dialog_or_popup and kept for drawing.
                    if (viewWeakReference == null || viewWeakReference.get() == null
                            || !CommonUtils.isViewVisible(viewWeakReference.get())) {
                        continue;
                    }
                    final View view = viewWeakReference.get();
                    view.setTag(R.id.aes_tag_view_dialog_or_popup, true);
                    nodes.add(viewNode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            if (nodes.size() > 0) {
                ThreadPools.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Records whether a container existed before this pass, which decides
                        // below whether drawing waits for a new window or runs at once.
                        final boolean alreadyAttached = heatContainer != null;
                        boolean containerAttached = alreadyAttached;
                        if (!containerAttached) {
                            Context context = AesPageTracker.dispatcher.application.getApplicationContext();
                            if (context != null) {
                                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                if (heatContainer == null) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT);
                                    heatContainer = new FrameLayout(context);
                                    heatContainer.setLayoutParams(layoutParams);
                                }
                                if (windowContainer == null) {
                                    windowContainer = new FrameLayout(context);
                                    windowContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    windowContainer.addView(heatContainer);
                                    windowContainer.setTag(R.id.aes_tag_view_float_name, context.hashCode());
                                    WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
                                    // TYPE_APPLICATION_OVERLAY is required from API 26 (Android
                                    // 8.0) on; older releases use TYPE_PHONE.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                                    } else {
                                        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                                    }
                                    windowLayoutParams.format = PixelFormat.TRANSLUCENT;
                                    // Not focusable and not touchable, so key input and touches
                                    // reach the app underneath.
                                    windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                                    windowLayoutParams.gravity = Gravity.START | Gravity.TOP;
                                    windowManager.addView(windowContainer, windowLayoutParams);
                                } else {
                                    // The window survived but heatContainer was recreated above,
                                    // so the new container is attached unless it is already a
                                    // child.
                                    int childIndex = windowContainer.indexOfChild(heatContainer);
                                    if (childIndex == -1) {
                                        windowContainer.addView(heatContainer);
                                    }
                                }
                            }
                            // This is false only when the application context was null, and then
                            // nothing is drawn.
                            containerAttached = heatContainer != null;
                        }
                        if (!containerAttached) {
                            AppUtils.logWarn("DialogStatusObservable", "container not attached!");
                            return;
                        }
                        Activity activity = ActivityLifecycleTracker.getInstance().getActivity();
                        // Old markers are cleared only while the current activity is alive;
                        // otherwise new markers are added on top of them.
                        if (activity != null && !activity.isFinishing()) {
                            if (heatContainer != null) {
                                heatContainer.removeAllViews();
                            }
                        }
                        final FrameLayout layout = heatContainer;
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                int location[] = new int[2];
                                // The container's screen y, location[1], is passed to getHotView;
                                // e.g. a container starting 60 px down the screen gives 60.
                                layout.getLocationOnScreen(location);
                                int total = 0;
                                for (int i = 0; i < nodes.size(); i++) {
                                    // Every filter is tested against every node, so a node whose
                                    // original path equals autolog_xpath_st of two filters gets
                                    // two markers, while a view tagged aes_tag_view_visual_name
                                    // gets none.
                                    for (AutologCommonBean path : filters) {
                                        if (TextUtils.equals(path.autolog_xpath_st, nodes.get(i).getViewOriginalPath())) {
                                            View targetView = nodes.get(i).getView().get();
                                            Object tag = targetView.getTag(R.id.aes_tag_view_visual_name);
                                            if (tag == null) {
                                                LinearLayout.LayoutParams params =
                                                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                View viewGroup = ViewUtil.getHotView(currentActivity, targetView, path, location[1]);
                                                layout.addView(viewGroup, params);
                                                total++;
                                            }
                                        }
                                    }
                                }
                                AppUtils.logDebug("DialogStatusObservable", "view finished");
                                AppUtils.logDebug("DialogStatusObservable", "total=" + total);
                            }
                        };
                        // a freshly added window needs a moment before it can be measured
                        if (!alreadyAttached) {
                            ThreadPools.postDelayed(runnable, 50);
                        } else {
                            runnable.run();
                        }
                    }
                });
            }
        }
    }
}
