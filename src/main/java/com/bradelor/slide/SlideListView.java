/*
 * A ListView whose rows can be dragged sideways to change pages, with all gesture state kept in a
 * SwipeLayout helper that the three touch methods read and write. dispatchTouchEvent records the
 * down point and detects quick flings on UP. It drops every event while the helper's animator
 * runs. onTouchEvent decides once per gesture whether a MOVE is a horizontal slide. If so, it
 * translates the children, and on UP or CANCEL it animates to plus or minus the width or back to
 * 0. The platform's single scroll-listener slot holds a forwarder that fans callbacks out to a
 * list. Callers set the tab count and reference position, then call changeDataComplete after
 * loading a page.
 */
package com.bradelor.slide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import app.swipe.SlideListener;
import app.swipe.SwipeHost;
import app.swipe.SwipeLayout;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideListView extends ListView implements SwipeHost {

    /**
     * Holds the down coordinates, the drag offset and the per-gesture flags that
     * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent all share.
     */
    private SwipeLayout mSlideHelper;
    /**
     * Listeners that receive every forwarded scroll callback; addOnScrollListener keeps duplicates
     * out.
     */
    private List<OnScrollListener> mScrollListenerList;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform slot is filled with a forwarder, and setOnScrollListener is overridden
        // below, so outside callers add to the list instead of replacing the forwarder.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (CollectionUtils.isEmpty(mScrollListenerList)) {
                    return;
                }
                OnScrollListener onScrollListener;
                // Each registered listener gets the same state change, in the order it was added.
                for (int i = 0; i < mScrollListenerList.size(); i++) {
                    onScrollListener = mScrollListenerList.get(i);
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (CollectionUtils.isEmpty(mScrollListenerList)) {
                    return;
                }
                OnScrollListener onScrollListener;
                for (int i = 0; i < mScrollListenerList.size(); i++) {
                    onScrollListener = mScrollListenerList.get(i);
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        // The helper is built with this view; the touch code later measures and translates the
        // children of helper.hostView.
        mSlideHelper = new SwipeLayout(this);
        mScrollListenerList = new ArrayList<>();
    }

    /**
     * While the helper's animator runs, every event returns false without being dispatched, so a
     * settling animation is never interrupted. Otherwise DOWN resets the helper through initTouch
     * and marks a possible fling when it starts below slideTopY and sliding is not blocked. Each
     * MOVE sets dispatchMoved, which onInterceptTouchEvent clears again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SwipeLayout helper = mSlideHelper;
        ValueAnimator animator = helper.animator;
        boolean dis;
        if (animator == null || !animator.isRunning()) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                helper.initTouch(true, ev);
                if (helper.downY > helper.slideTopY && !helper.slideBlocked) {
                    helper.flingCandidate = true;
                }
                dis = true;
            } else if (action == MotionEvent.ACTION_UP) {
                // dispatchMoved is false only if the last MOVE also went through
                // onInterceptTouchEvent; once the list takes over a gesture, ViewGroup stops
                // calling interception. A fling also needs offsetX still at 0 and no MOVE seen by
                // onTouchEvent, which clears flingCandidate. For example, a release 200px right of
                // initialX, past minFlingDistance and with canSlideRight, animates to +width.
                if (helper.offsetX == 0.0F && !helper.dispatchMoved && helper.flingCandidate
                        && Math.abs(ev.getX() - helper.initialX) > SwipeLayout.minFlingDistance) {
                    // a quick horizontal swipe pages without dragging the children
                    if (ev.getX() - helper.initialX > 0.0F && helper.canSlideRight) {
                        helper.animateTo(helper.hostView.getWidth());
                    } else if (ev.getX() - helper.initialX < 0.0F && helper.canSlideLeft) {
                        helper.animateTo(-helper.hostView.getWidth());
                    }
                    // The fling UP is withheld from the list so the child under the finger is not
                    // clicked; the list gets a CANCEL instead so the gesture still ends.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // The original UP is neither dispatched nor reported as handled.
                    dis = false;
                } else {
                    dis = true;
                }
            } else {
                if (action == MotionEvent.ACTION_MOVE) {
                    helper.dispatchMoved = true;
                }
                dis = true;
            }
        } else {
            dis = false;
        }
        // Short-circuit: when dis is false the superclass never sees the event, so neither the
        // children nor the list's own handling receive it.
        return dis && super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clearing this on an intercepted MOVE is how dispatchTouchEvent tells, at UP, whether a
        // child was still the touch target.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mSlideHelper.dispatchMoved = false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SwipeLayout helper = mSlideHelper;
        int action = ev.getAction();
        // -1: let the list handle the event, 0: not consumed, 1: consumed
        int consumed;
        if (action == MotionEvent.ACTION_MOVE) {
            // resetOnNextMove is set at the end of the previous gesture, so the first MOVE of the
            // next one reinitialises the helper and is returned unconsumed.
            if (helper.resetOnNextMove) {
                helper.dispatchMoved = false;
                helper.resetOnNextMove = false;
                helper.initTouch(false, ev);
                consumed = 0;
            } else {
                // Any MOVE that reaches here ends fling candidacy, so the quick-fling path in
                // dispatchTouchEvent no longer applies.
                helper.flingCandidate = false;
                float x = ev.getX();
                float y = ev.getY();
                if (helper.slideBlocked) {
                    consumed = -1;
                } else if (Math.abs(x - helper.downX) < helper.touchSlop
                        && Math.abs(y - helper.downY) < helper.touchSlop) {
                    // While inside touch slop on both axes the event is neither consumed nor given
                    // to the list.
                    consumed = 0;
                } else {
                    // The direction is decided only on the first MOVE past slop. Starting above
                    // slideTopY, moving more vertically than horizontally, or heading in a
                    // disallowed direction sets slideBlocked, and the list handles the rest of the
                    // gesture. For example, dx 40 and dy 10 with canSlideRight starts a slide,
                    // while dx -40 with canSlideLeft false blocks it.
                    if (!helper.isSliding) {
                        if (y < helper.slideTopY) {
                            helper.slideBlocked = true;
                        } else {
                            boolean sliding = Math.abs(y - helper.downY) < Math.abs(x - helper.downX)
                                    && (helper.canSlideRight && x - helper.downX > 0.0F
                                    || helper.canSlideLeft && x - helper.downX < 0.0F);
                            helper.isSliding = sliding;
                            if (sliding) {
                                helper.slideStarted = true;
                                SlideListener listener = helper.slideListener;
                                if (listener != null) {
                                    listener.onSlideStart();
                                }
                            } else {
                                helper.slideBlocked = true;
                            }
                        }
                    }
                    // The offset is measured from downX and clamped to 0 in a disallowed
                    // direction. Only children from firstSlidableChildIndex() onward are
                    // translated, so earlier children stay in place.
                    if (!helper.slideBlocked && helper.isSliding) {
                        float offset = x - helper.downX;
                        helper.offsetX = offset;
                        if (offset > 0.0F && !helper.canSlideRight) {
                            helper.offsetX = 0.0F;
                        } else if (offset < 0.0F && !helper.canSlideLeft) {
                            helper.offsetX = 0.0F;
                        }
                        SlideListener listener = helper.slideListener;
                        if (listener != null) {
                            helper.hostView.getWidth();
                            listener.onSlide();
                        }
                        helper.velocityTracker.addMovement(ev);
                        for (int index = helper.firstSlidableChildIndex(); index < helper.hostView.getChildCount(); index++) {
                            helper.hostView.getChildAt(index).setTranslationX(helper.offsetX);
                        }
                        consumed = 1;
                    } else {
                        helper.lastX = x;
                        consumed = -1;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // UP or CANCEL clears the block and arms the reset for the next gesture's first MOVE,
            // so stale flags never carry over.
            helper.resetOnNextMove = true;
            helper.slideBlocked = false;
            // With no slide or a zero offset, the list handles the release as a normal touch.
            if (!helper.isSliding || helper.offsetX == 0.0F) {
                consumed = -1;
            } else {
                helper.isSliding = false;
                VelocityTracker tracker = helper.velocityTracker;
                if (tracker != null) {
                    // Velocity is in pixels per second. Past ±1000 px/s, a fling against the
                    // offset's sign snaps back to 0, and one with it completes to the full width.
                    // Otherwise half the width decides: with width 1080, an offset of 600 goes to
                    // 1080, and -300 goes back to 0.
                    tracker.computeCurrentVelocity(1000);
                    if (helper.velocityTracker.getXVelocity() < -1000.0F) {
                        if (helper.offsetX >= 0.0F) {
                            helper.animateTo(0.0F);
                        } else {
                            helper.animateTo(-helper.hostView.getWidth());
                        }
                    } else if (helper.velocityTracker.getXVelocity() > 1000.0F) {
                        if (helper.offsetX <= 0.0F) {
                            helper.animateTo(0.0F);
                        } else {
                            helper.animateTo(helper.hostView.getWidth());
                        }
                    } else if (helper.offsetX > helper.hostView.getWidth() / 2.0F) {
                        helper.animateTo(helper.hostView.getWidth());
                    } else if (helper.offsetX < -helper.hostView.getWidth() / 2.0F) {
                        helper.animateTo(-helper.hostView.getWidth());
                    } else {
                        helper.animateTo(0.0F);
                    }
                    helper.velocityTracker.recycle();
                }
                consumed = 1;
            }
        } else {
            consumed = -1;
        }
        // Maps the three-way result: 0 gives false without the list, 1 gives true, and -1 defers
        // to ListView.
        return consumed != 0 && (consumed > 0 || super.onTouchEvent(ev));
    }

    /**
     * Redirected to add, so several callers can listen at once and the internal forwarder is never
     * replaced.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        addOnScrollListener(l);
    }

    public void addOnScrollListener(OnScrollListener l) {
        // indexOf compares with equals, so adding an equal listener twice has no effect.
        if (mScrollListenerList.indexOf(l) == -1) {
            mScrollListenerList.add(l);
        }
    }

    public void removeOnScrollListener(OnScrollListener l) {
        if (mScrollListenerList.indexOf(l) != -1) {
            mScrollListenerList.remove(l);
        }
    }

    /**
     * Disabling clears both directions; enabling asks the helper to recompute them instead of
     * allowing both.
     */
    public void setSlideEnable(boolean enable) {
        SwipeLayout helper = mSlideHelper;
        if (!enable) {
            helper.canSlideRight = false;
            helper.canSlideLeft = false;
        } else {
            helper.updateSlideDirections();
        }
    }

    public void setOnSlideListener(SlideListener listener) {
        mSlideHelper.slideListener = listener;
    }

    /**
     * Records the new page and zeroes the offset and every child's translation. If the first
     * visible position is at or past referencePosition, it scrolls back to referencePosition
     * through SwipeHost.setTopPosition. For example, with reference 3 and first visible 10 it
     * jumps to 3, and with first visible 1 it stays put.
     */
    public void changeDataComplete(int currentPage) {
        SwipeLayout helper = mSlideHelper;
        helper.currentPage = currentPage;
        helper.offsetX = 0.0F;
        int firstVisiblePos = helper.getFirstVisiblePos();
        int referencePosition = helper.referencePosition;
        if (firstVisiblePos >= referencePosition) {
            ViewGroup host = helper.hostView;
            if (host instanceof SwipeHost) {
                ((SwipeHost) host).setTopPosition(referencePosition);
            }
        }
        for (int i = 0; i < helper.hostView.getChildCount(); i++) {
            helper.hostView.getChildAt(i).setTranslationX(0.0F);
        }
        helper.updateSlideDirections();
    }

    /**
     * Both values feed updateSlideDirections, which runs at once so the allowed directions match
     * the new settings.
     */
    public void setTabNumAndReferencePosition(int tabNum, int referencePosition) {
        SwipeLayout helper = mSlideHelper;
        helper.tabNum = tabNum;
        helper.referencePosition = referencePosition;
        helper.updateSlideDirections();
    }

    /**
     * These two SwipeHost methods let the helper read and set the list's scroll position through
     * the platform position calls.
     */
    @Override
    public int getFirstVisiblePos() {
        return getFirstVisiblePosition();
    }

    @Override
    public void setTopPosition(int topPosition) {
        setSelection(topPosition);
    }
}
