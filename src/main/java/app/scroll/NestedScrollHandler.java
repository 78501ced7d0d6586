/*
 * Controls how a refresh layout's content scrolls and moves: it finds the real scrollable view
 * inside the content, answers whether refresh or load-more may start through a
 * ChainedScrollChecker, shifts header, footer and content by a drag offset, and keeps scrolling
 * the inner view from a ValueAnimator. setupNestedScroll picks targetView, which
 * checkScrollAnimation and onAnimationUpdate then scroll, and may replace mainView with a wrapping
 * FrameLayout that later canRefresh and canLoadMore calls test.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.bradelor.refresh.SmartRefreshLayout;

import java.util.Collections;
import java.util.LinkedList;

import app.refresh.RefreshCallbacks;
import app.refresh.ScrollChecker;
import app.refresh.ScrollHost;
import app.scroll2.OffsetChangedListener;
import app.scroll2.ScrollHelper;
import com.quanoto.modules.net.cookie.WebCookieManager;
import refresh.ScrollBehavior;

public final class NestedScrollHandler implements ScrollHost, ScrollBehavior, ValueAnimator.AnimatorUpdateListener {

    public View mainView;
    public View contentView;
    public View headerView;
    public View footerView;

    public boolean enableLoadMore = true;
    public boolean enableRefresh = true;

    public ChainedScrollChecker checker = new ChainedScrollChecker();

    /**
     * 可滚动的View
     */
    public View targetView;
    /**
     * 滚动方向的偏移
     */
    public int scrollOffset = 0;

    /**
     * All three views start as the given view, so checks and scrolling act on it until
     * setupNestedScroll narrows targetView or wraps mainView.
     */
    public NestedScrollHandler(@NonNull View mainView) {
        this.targetView = mainView;
        this.contentView = mainView;
        this.mainView = mainView;
    }

    public final boolean canRefresh() {
        return enableRefresh && checker.canRefresh(mainView);
    }

    public final boolean canLoadMore() {
        return enableLoadMore && checker.canLoadMore(mainView);
    }

    /**
     * Tries children from last to first, so views drawn on top win, and descends into a hit child
     * that is a ViewPager or not scrollable; returns the first scrollable non-ViewPager hit, or
     * scrollView when some level has no child under point.
     */
    public final View findScrollableChild(View mainView, PointF point, View scrollView) {
        if (mainView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mainView;
            PointF pt = new PointF();
            for (int i = group.getChildCount(); i > 0; ) {
                View child = group.getChildAt(--i);
                if (ScrollHelper.isTouchInChildView(group, child, point.x, point.y, pt)) {
                    if (child instanceof ViewPager || !WebCookieManager.isScrollableView(child)) {
                        // Point is shifted into the child's coordinates for the recursion and
                        // shifted back after, so the caller's PointF is unchanged on return.
                        point.offset(pt.x, pt.y);
                        child = findScrollableChild(child, point, scrollView);
                        point.offset(-pt.x, -pt.y);
                    }//end if
                    return child;
                }//end if
            }//end for
        }
        return scrollView;
    }

    /**
     * Positive offset moves the header found by id, negative the footer; a view on the other side
     * left translated is reset. If either moved, contentView stays at 0, otherwise it moves.
     * Example: offset 40 with a header found gives header 40, content 0, headerView 40, footerView
     * 0. An id of -1 means none.
     */
    public final void moveHeaderFooter(int offset, int headerId, int footerId) {
        View header, footer;
        boolean done = false;
        if (headerId != -1 && (header = contentView.findViewById(headerId)) != null) {
            if (offset > 0) {
                header.setTranslationY(offset);
                done = true;
            } else if (header.getTranslationY() > 0) {
                header.setTranslationY(0);
            }
        }
        if (footerId != -1 && (footer = contentView.findViewById(footerId)) != null) {
            if (offset < 0) {
                footer.setTranslationY(offset);
                done = true;
            } else if (footer.getTranslationY() < 0) {
                footer.setTranslationY(0);
            }
        }
        if (done) {
            contentView.setTranslationY(0);
        } else {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    public final ValueAnimator.AnimatorUpdateListener checkScrollAnimation(int velocity) {
        // A fling starts only if the target can still scroll that way: negative velocity needs
        // room downward, positive room upward; otherwise null means no listener is attached.
        if (targetView != null && velocity != 0
                && (velocity < 0 && targetView.canScrollVertically(+1)
                || velocity > 0 && targetView.canScrollVertically(-1))) {
            // The velocity seeds the previous value, so the first update scrolls by the animated
            // value minus the velocity.
            scrollOffset = velocity;
            return this;
        }
        return null;
    }

    /**
     * A ChainedScrollChecker replaces the current one; any other checker becomes its delegate and
     * then answers both checks instead of ScrollHelper.
     */
    public final void setChecker(ScrollChecker checker) {
        if (checker instanceof ChainedScrollChecker) {
            this.checker = (ChainedScrollChecker) checker;
        } else {
            this.checker.delegate = checker;
        }
    }

    public final void setupNestedScroll(RefreshCallbacks callbacks, View header, View footer) {
        View aim = null;
        View done = mainView;
        boolean editMode = mainView.isInEditMode();
        // Each pass breadth-first searches for the first scrollable view below the current one
        // (the first pass may accept mainView itself, later passes skip it), and descent continues
        // while the found view is a NestedScrollingParent but not a NestedScrollingChild. A pass
        // that finds nothing new ends the loop.
        while (aim == null || (aim instanceof NestedScrollingParent && !(aim instanceof NestedScrollingChild))) {
            boolean outest = aim == null;
            View scrollView = null;
            LinkedList<View> views = new LinkedList<>(Collections.singletonList(done));
            while (!views.isEmpty()) {
                View view = views.poll();
                if (view == null || (!outest && view == done) || !WebCookieManager.isScrollableView(view)) {
                    if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            views.add(group.getChildAt(i));
                        }
                    }
                } else {
                    scrollView = view;
                    views.clear();
                }
            }
            if (scrollView != null) {
                done = scrollView;
            }
            if (done == aim) {
                break;
            }
            // Errors are swallowed here, so callbacks of another type only skip the
            // CoordinatorLayout handling.
            try {
                if (!editMode && done instanceof CoordinatorLayout) {
                    // CoordinatorLayout 中关闭嵌套滚动,并监听其中所有 AppBarLayout 的偏移
                    ((SmartRefreshLayout.RefreshCallbacksImpl) callbacks).getRefreshLayout().setEnableNestedScroll(false);
                    CoordinatorLayout layout = (CoordinatorLayout) done;
                    for (int i = layout.getChildCount(); --i >= 0; ) {
                        View child = layout.getChildAt(i);
                        if (child instanceof AppBarLayout) {
                            ((AppBarLayout) child).addOnOffsetChangedListener(new OffsetChangedListener(this));
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
            aim = done;
        }//end while
        if (aim != null) {
            targetView = aim;
        }
        // Header and footer move into a new FrameLayout that takes mainView's place and layout
        // params in the refresh layout, so they can be translated over the content; each leaves a
        // Space of its measured height at its old index. Both need a parent, and callbacks must be
        // SmartRefreshLayout.RefreshCallbacksImpl, since these casts are outside any try.
        if (header != null || footer != null) {
            headerView = header;
            footerView = footer;
            FrameLayout layout = new FrameLayout(mainView.getContext());
            ((SmartRefreshLayout.RefreshCallbacksImpl) callbacks).getRefreshLayout().getLayout().removeView(mainView);
            ViewGroup.LayoutParams params = mainView.getLayoutParams();
            layout.addView(mainView, -1, -1);
            ((SmartRefreshLayout.RefreshCallbacksImpl) callbacks).getRefreshLayout().getLayout().addView(layout, params);
            mainView = layout;
            if (header != null) {
                header.setClickable(true);
                params = header.getLayoutParams();
                ViewGroup parent = (ViewGroup) header.getParent();
                int index = parent.indexOfChild(header);
                parent.removeView(header);
                params.height = WebCookieManager.measureViewHeight(header);
                parent.addView(new Space(mainView.getContext()), index, params);
                layout.addView(header);
            }
            if (footer != null) {
                footer.setClickable(true);
                params = footer.getLayoutParams();
                ViewGroup parent = (ViewGroup) footer.getParent();
                int index = parent.indexOfChild(footer);
                parent.removeView(footer);
                // The footer's frame params are copied before the height changes, and bottom
                // gravity pins it to the wrapper's bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
                params.height = WebCookieManager.measureViewHeight(footer);
                parent.addView(new Space(mainView.getContext()), index, params);
                layoutParams.gravity = Gravity.BOTTOM;
                layout.addView(footer, layoutParams);
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the change since the last value: scrollOffset 100 then value 80 scrolls by
        // -20. scrollOffset updates even when scrolling throws.
        int value = ((Integer) animation.getAnimatedValue());
        try {
            View scrollView = targetView;
            if (scrollView instanceof AbsListView) {
                ((AbsListView) scrollView).scrollListBy(value - scrollOffset);
            } else {
                scrollView.scrollBy(0, value - scrollOffset);
            }
        } catch (Throwable e) {
        }
        scrollOffset = value;
    }

}
