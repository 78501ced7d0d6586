/*
 * Listens for global layout, scroll and focus changes and merges each burst into one traversal
 * that runs 50 ms after the latest event. The traversal walks every current window's view tree and
 * records a ViewNode for each reachable visible view, keyed by view hash code. The fresh
 * SparseArray then replaces mViewNodesWithHashCode, and visualizedBuild runs. When both the
 * visualized and heat-map flags are on, visualizedBuild matches those nodes by original path
 * against items parsed from the foreground activity. Each match is drawn as a hot view into a
 * per-activity overlay: a translucent, non-touchable panel window that holds a child FrameLayout,
 * tracked in maps keyed by activity hash code and removed by onDestroyWindow.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ch.qos.logback.core.util.OptionHelper;

import com.alibaba.aes.AES;
import com.alibaba.aes.autolog.AppStateManager;
import com.alibaba.aes.autolog.ViewNode;
import com.alibaba.aes.autolog.bean.AutologCommonBean;
import com.alibaba.aes.autolog.cache.ViewCache;
import com.alibaba.aes.autolog.util.Async;
import com.alibaba.aes.autolog.util.ViewUtil;
import com.alibaba.aes.autolog.util.WindowHelper;
import com.alibaba.aes.log.AESLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析view树节点
 */
public class ViewTreeStatusObservable implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final String TAG = "ViewTreeStatusObservable";
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile ViewTreeStatusObservable viewTreeStatusObservable;
    /**
     * 延时任务
     */
    public Runnable mTraverseRunnable = new TraverseRunnable();
    /**
     * view位置
     */
    public SparseArray<ViewNode> mViewNodesWithHashCode = new SparseArray<>();
    /**
     * view位置缓存
     */
    public HashMap<String, ViewNode> mViewNodesHashMap = new HashMap<>();
    /**
     * Outer overlay window for each activity, keyed by activity hashCode; an entry means the
     * window was added to the WindowManager, and onDestroyWindow removes it there and here.
     */
    public HashMap<Integer, FrameLayout> mViewActivityHashMap = new HashMap<>();
    /**
     * Inner container placed inside that overlay, under the same key; each build clears it and
     * refills it with hot views.
     */
    public HashMap<Integer, FrameLayout> mChildViewActivityHashMap = new HashMap<>();
    /**
     * Holds activities weakly, so an entry here does not by itself keep a destroyed activity
     * reachable.
     */
    public HashMap<Integer, WeakReference<Activity>> mActivityHashMap = new HashMap<>();

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ViewTreeStatusObservable getInstance() {
        if (viewTreeStatusObservable == null) {
            synchronized (ViewTreeStatusObservable.class) {
                if (viewTreeStatusObservable == null) {
                    viewTreeStatusObservable = new ViewTreeStatusObservable();
                }
            }
        }
        return viewTreeStatusObservable;
    }

    /**
     * All three listener callbacks go through traverse, so any mix of events close together
     * produces a single walk.
     */
    @Override
    public void onGlobalLayout() {
        traverse();
    }

    @Override
    public void onScrollChanged() {
        traverse();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        traverse();
    }

    /**
     * 移除activity对应的浮层窗口
     */
    public void onDestroyWindow(final Activity activity) {
        if (activity == null) {
            return;
        }

        // Removal is posted to the UI thread, the same thread on which visualizedBuild adds the
        // overlay window.
        Async.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                View decorView = mViewActivityHashMap.get(activity.hashCode());
                if (decorView != null) {
                    try {
                        // removeViewImmediate detaches synchronously; the map entries are dropped
                        // only if it does not throw, so a failed removal leaves them in place for
                        // a later call.
                        windowManager.removeViewImmediate(decorView);
                        mViewActivityHashMap.remove(activity.hashCode());
                        mChildViewActivityHashMap.remove(activity.hashCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void traverse() {

        try {
            Dispatcher instance = Dispatcher.DispatchHolder.INSTANCE;
            Runnable tr = mTraverseRunnable;
            // Removing before posting debounces the walk: events at 0, 30 and 60 ms each push it
            // back, giving one run at about 110 ms.
            instance.mHandler.removeCallbacks(tr);
            instance.mHandler.postDelayed(tr, 50);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk that stores the view's ViewNode under its hashCode, then recurses only into
     * children that report a visible part, caching that flag per child in ViewCache; the root is
     * recorded without a visibility check. An exception ends this call and skips the remaining
     * siblings at that level, but nodes already stored stay.
     */
    public final void traverseNode(final View view, final SparseArray<ViewNode> viewNodeHashMapWithKey,
                              final HashMap<String, ViewNode> viewNodeHashMap,
                              final HashMap<String, ViewNode> viewNodeHashMaps) {
        if (view == null) {
            return;
        }

        try {
            ViewNode viewNode = ViewUtil.getViewPathAndPosition(view, true);
            if (viewNode != null) {
                viewNodeHashMapWithKey.put(view.hashCode(), viewNode);
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childTotal = viewGroup.getChildCount();
                for (int i = 0; i < childTotal; i++) {
                    View childView = viewGroup.getChildAt(i);
                    // getLocalVisibleRect fills the new Rect, but only its boolean result is used;
                    // a fully hidden child prunes its whole subtree, so none of its descendants
                    // get a ViewNode.
                    boolean isVisible = childView.getLocalVisibleRect(new Rect());
                    ViewCache.getInstance().setLocalVisibleRect(childView, isVisible);
                    if (isVisible == true) {
                        traverseNode(childView, viewNodeHashMapWithKey, viewNodeHashMap, viewNodeHashMaps);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 被动缓存View
     */
    public class TraverseRunnable implements Runnable {

        @Override
        public void run() {
            AESLog.i(TAG, "start traverse...");
            try {
                // New collections are filled first and swapped in only after the walk, so the
                // fields never point at a half-built map; if an error occurs before the swap, the
                // previous maps remain.
                SparseArray<ViewNode> viewNodeHashMapWithKey = new SparseArray<>();
                HashMap<String, ViewNode> viewNodeHashMap = new HashMap<>();
                HashMap<String, ViewNode> viewNodeHashMaps = new HashMap<>();
                AESLog.i(TAG, "被动缓存");
                List<View> currentWindowViews = WindowHelper.getCurrentWindowViews();
                for (View windowView : currentWindowViews) {
                    // The tag marks the overlay windows this class adds, so skipping them keeps
                    // hot views out of the recorded nodes.
                    if (windowView.getTag(com.alibaba.aes.R.id.aes_tag_view_float_name) == null) {
                        traverseNode(windowView, viewNodeHashMapWithKey, viewNodeHashMap, viewNodeHashMaps);
                    }
                }

                // Clearing the old maps before replacing them means any code still holding a
                // reference to them sees them empty.
                mViewNodesHashMap.clear();
                mViewNodesWithHashCode.clear();
                mViewNodesHashMap = viewNodeHashMap;

                mViewNodesWithHashCode = viewNodeHashMapWithKey;

                visualizedBuild();
            } catch (Exception e) {
                e.printStackTrace();
            }

            AESLog.i(TAG, "stop traverse...");
        }
    }

    /**
     * Keeps the recorded nodes whose view is still referenced and shown, then, on the UI thread,
     * makes sure an overlay exists and adds one hot view per node whose original path equals an
     * item's autolog_xpath_st. Returns early on a disabled flag, no live foreground activity, no
     * parsed items or no recorded nodes.
     */
    public void visualizedBuild() {
        // Both modes must be on; either flag false ends the build.
        if (AES.sAes.mVisualizedEnabled == false || AES.sAes.heatMapEnabled == false) {
            return;
        }

        final Activity activity = AppStateManager.getInstance().getForegroundActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AESLog.d(TAG, "activity=" + activity);

        final List<AutologCommonBean> newData = app.support.ViewTextExtractor.parseItems(activity);
        if (newData == null || newData.size() == 0) {
            return;
        }

        if (mViewNodesWithHashCode.size() <= 0) {
            return;
        }

        //获取所有可见的view节点
        final List<ViewNode> viewList = new ArrayList<>();

        // Indexing with keyAt visits every entry of the SparseArray; nodes whose view was
        // collected or is not shown are left out of viewList.
        for (int i = 0; i < mViewNodesWithHashCode.size(); i++) {
            try {
                int key = mViewNodesWithHashCode.keyAt(i);
                ViewNode viewNode = mViewNodesWithHashCode.get(key);
                if (viewNode == null) {
                    continue;
                }

                WeakReference<View> viewWr = viewNode.getView();
                if (viewWr != null && viewWr.get() != null) {
                    if (OptionHelper.isViewShown(viewWr.get()) == false) {
                        continue;
                    }

                    viewList.add(viewNode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //所有view与数据加载

        if (viewList.size() > 0) {
            Async.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean needDelayed = false;
                    // Looks up the container by the activity captured before posting; if it is
                    // missing, the overlay is built for whichever activity is in the foreground
                    // now, and the lookup is repeated below.
                    FrameLayout childContainer = mChildViewActivityHashMap.get(activity.hashCode());

                    if (childContainer == null) {
                        needDelayed = true;

                        final Activity foreground = AppStateManager.getInstance().getForegroundActivity();
                        if (foreground != null && !foreground.isFinishing()) {
                            WindowManager windowManager = (WindowManager) foreground.getSystemService(Context.WINDOW_SERVICE);
                            FrameLayout newContainer = mChildViewActivityHashMap.get(foreground.hashCode());
                            FrameLayout decorView = mViewActivityHashMap.get(foreground.hashCode());

                            // A missing inner container is created here; if the outer window
                            // already exists without it, the branch below re-adds it instead of
                            // adding a second window.
                            if (newContainer == null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                newContainer = new FrameLayout(foreground);
                                newContainer.setLayoutParams(layoutParams);
                            }

                            if (decorView == null) {
                                FrameLayout floatContainer = new FrameLayout(foreground);
                                floatContainer.setLayoutParams(new FrameLayout.LayoutParams
                                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                floatContainer.addView(newContainer);
                                // This tag is what lets TraverseRunnable skip the overlay window
                                // in later walks.
                                floatContainer.setTag(com.alibaba.aes.R.id.aes_tag_view_float_name, foreground.hashCode());
                                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                                // A translucent panel flagged not touchable and not focusable, so
                                // touches and key input reach the activity beneath instead of the
                                // overlay.
                                wl.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                                wl.format = PixelFormat.TRANSLUCENT;
                                wl.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                wl.gravity = Gravity.START | Gravity.TOP;
                                windowManager.addView(floatContainer, wl);

                                mActivityHashMap.put(foreground.hashCode(), new WeakReference<Activity>(foreground));

                                mViewActivityHashMap.put(foreground.hashCode(), floatContainer);
                                mChildViewActivityHashMap.put(foreground.hashCode(), newContainer);
                            } else if (decorView.indexOfChild(newContainer) == -1) {
                                decorView.addView(newContainer);
                            }
                        }

                        // Re-read for the activity captured earlier; if the foreground changed in
                        // the meantime, this stays null and the build stops with a warning.
                        childContainer = mChildViewActivityHashMap.get(activity.hashCode());
                    }

                    if (childContainer == null) {
                        AESLog.w(TAG, "container not attached!");
                        return;
                    }

                    final Activity a = AppStateManager.getInstance().getForegroundActivity();
                    //判断当前activity是否存在，如果存在则清空view重新绘制
                    if (a != null && !a.isFinishing()) {
                        // Empties the foreground activity's container so hot views from the
                        // previous build are not stacked under the new ones.
                        FrameLayout currentContainer = mChildViewActivityHashMap.get(a.hashCode());
                        if (currentContainer != null) {
                            currentContainer.removeAllViews();
                        }
                    }

                    final FrameLayout childView = childContainer;

                    Runnable overlayTask = new Runnable() {
                        @Override
                        public void run() {

                            int[] origin = new int[2];
                            // Screen position of the container; its vertical offset origin[1] is
                            // passed to getHotView with each matched view.
                            childView.getLocationOnScreen(origin);
                            int total = 0;
                            // Every node is compared with every item, so 3 nodes and 2 items cost
                            // 6 path comparisons; a node matching two items gets two hot views,
                            // and views tagged aes_tag_view_visual_name get none.
                            for (int i = 0; i < viewList.size(); i++) {
                                for (AutologCommonBean atm : newData) {
                                    String viewXpath = viewList.get(i).getViewOriginalPath();
                                    if (TextUtils.equals(atm.autolog_xpath_st, viewXpath)) {
                                        View v = viewList.get(i).getView().get();

                                        if (v != null && v.getTag(com.alibaba.aes.R.id.aes_tag_view_visual_name) == null) {
                                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            childView.addView(ViewUtil.getHotView(activity, v, atm, origin[1]),lp);
                                            total++;
                                        }


                                    }
                                }


                            }
                            AESLog.d(TAG, "view finished");
                            AESLog.d(TAG, "total=" + total);

                        }
                    };

                    // A container created in this run waits 50 ms so it can be attached and laid
                    // out before its screen position is read; an existing one is filled at once.
                    if (needDelayed) {
                        Async.runDelayedOnUiThread(overlayTask, 50);
                    } else {
                        overlayTask.run();
                    }

                }
            });
        }
    }

}
