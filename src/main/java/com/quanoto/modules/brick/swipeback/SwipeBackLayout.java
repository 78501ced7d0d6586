/*
 * Lets an activity be closed by dragging its content away from the left edge or, when enabled,
 * from the top edge. attachToActivity moves the window's content into this layout, and
 * SwipeDragHelper turns touches into positions through DragCallback. onLayout and computeScroll
 * keep the content at the dragged offset while it settles. Horizontal drags also shift the
 * previous SwipeBackActivity's content, found through ActivityStack and held weakly. A shadow is
 * drawn at the content's left edge while a drag is active, and reaching the full width or height
 * finishes the top activity.
 */
package com.quanoto.modules.brick.swipeback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.share.ErrorLogger;
import app.util.ActivityStack;
import app.util.ScreenUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.SwipeBackActivity;

import java.lang.ref.WeakReference;

/**
 * 自定义滑动关闭控件，原理为ViewDragHelper
 *
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Minimum velocity that will be detected as a fling
     */
    private final static int MIN_FLING_VELOCITY = ScreenUtils.dpToPxTruncated(200);
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.5f;
    static final float DEFAULT_VELOCITY_THRESHOLD = ScreenUtils.dpToPxTruncated(250);

    /**
     * The activity's original content view, reparented here by attachToActivity; after that it is
     * this layout's sole child, and it is the view that gets dragged.
     */
    private View mContentView;

    //View移动阈值，达到关闭页面的效果
    float mScrollPercent;
    //本地View占totalView的百分比
    float mContentPercent;

    /**
     * Vertical counterpart of mScrollPercent: the dragged top divided by the content height, 0 at
     * rest and 1 when the content is fully moved off.
     */
    float mScrollTopPercent;

    //用于View操作的拖动
    SwipeDragHelper mViewDragHelper;

    //当前滑动到的位置
    private int mContentLeft;
    /**
     * Last dragged offsets. onLayout reapplies them so that a relayout in the middle of a drag
     * does not snap the content back to 0,0.
     */
    private int mContentTop;

    /**
     * Reused by drawChild for the content's hit rect, so no Rect is allocated on each frame.
     */
    private Rect mContentViewRect = new Rect();

    /**
     * True while onLayout places the content, and also before the first layout. requestLayout
     * ignores calls while it is set and either drag is enabled.
     */
    private boolean mIsLayout = true;

    //mEnterAnim对象
    private ObjectAnimator mEnterAnim;


    //动画化的页面的Context
    Activity mTopActivity;

    /**
     * Set by startAnimOfBackActivity. While it is true, drags no longer shift the previous
     * activity's content, which leaves that content to the enter animation.
     */
    private boolean mIsEnterAnimRunning = false;

    /**
     * Previous activity, held weakly so this page does not keep it alive. It is set only when that
     * activity is a SwipeBackActivity whose swipe back is not disabled forever.
     */
    private WeakReference<Activity> mBackActivityWeakRf;

    private Drawable mShadowDrawable;

    /**
     * Set to true by the start adapters when their onStart runs.
     */
    boolean mIsActivityTranslucent = false;

    boolean mIsSwipeBackEnable = true;

    boolean mIsTopDragEnable = false;


    //阴影宽度
    int mShadowWidth;

    // 当前拖动的边缘：1 左边缘，4 上边缘
    int mDragEdge = 0;

    //触发滑动回调
    SwipeBackListener mOnSwipeBackListener;

    //触发上拉关闭的回调
    SwipeBackListener mOnTopDragListener;


    // ~ Constructors

    public SwipeBackLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Any exception from the default dispatch is swallowed and logged with the activity's class
     * and the path to a null child, so a broken child list does not crash the window. A failure
     * while building that report is logged on its own.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (Exception exception) {
            try {
                String activityName = "";
                Context context = getContext();
                if (context instanceof Activity) {
                    activityName = ((Activity) context).getClass().getName();
                }
                String hierarchy = getNullChildrenHierarchy(this);
                ErrorLogger.logException(new Exception("Activity name: " + activityName + " null child's parent:" + hierarchy, exception));
            } catch (Exception ignore) {
                ErrorLogger.logException(ignore);
            }
        }
    }

    /**
     * Depth-first search for a null child, where the varargs array is the path from the root to
     * the current group. Children are scanned in order. A null child returns the path as lines of
     * id|class name. The first ViewGroup child is searched with the path extended by one, and its
     * result is returned, so the siblings after it are not scanned. If nothing is found, the
     * result is an empty string. Example: root R whose first child is group G holding a null child
     * gives "\nidR|classR\nidG|classG".
     */
    private String getNullChildrenHierarchy(ViewGroup... viewGroups) {
        String result = "";
        if (viewGroups == null || viewGroups.length <= 0) {
            return result;
        }
        ViewGroup viewGroup = viewGroups[viewGroups.length - 1];
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView == null) {
                StringBuilder nullChildHierarchy = new StringBuilder();
                for (ViewGroup eachViewGrop : viewGroups) {
                    int viewId = eachViewGrop.getId();
                    nullChildHierarchy.append("\n").append(viewId).append("|").append(eachViewGrop.getClass().getName());
                }
                result = nullChildHierarchy.toString();
                return result;
            } else {
                if (childView instanceof ViewGroup) {
                    ViewGroup[] temp = new ViewGroup[viewGroups.length + 1];
                    for (int j = 0; j < viewGroups.length; j++) {
                        temp[j] = viewGroups[j];
                    }
                    temp[viewGroups.length] = (ViewGroup) childView;
                    result = getNullChildrenHierarchy(temp);
                    return result;
                }
            }
        }
        return result;
    }

    private void init(Context context) {

        SwipeDragHelper.Callback mDragHelperCallback = new DragCallback();
        mViewDragHelper = new SwipeDragHelper(getContext(), this, mDragHelperCallback);

        // 同时跟踪左边缘(1)和上边缘(4)
        mViewDragHelper.mTrackingEdges = 5;
        mViewDragHelper.mMinVelocity = MIN_FLING_VELOCITY;
        // The maximum fling velocity is capped at twice the minimum, which is 200 dp converted to
        // pixels.
        mViewDragHelper.mMaxVelocity = MIN_FLING_VELOCITY * 2;
        // A missing or failing shadow resource leaves mShadowDrawable null, and drawChild then
        // skips the shadow.
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                mShadowDrawable = resources.getDrawable(R.drawable.swipeback_shadow_left);
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    public SwipeDragHelper getViewDragHelper() {
        return mViewDragHelper;
    }

    /**
     * Connects SwipeDragHelper to this layout. The ranges and clamps allow movement only on the
     * axis of the current edge, and only while that direction is enabled. Position updates drive
     * the close logic.
     */
    public final class DragCallback extends SwipeDragHelper.Callback {

        /**
         * The outer instance, exposed so the start adapters in this package can reach its
         * listeners and flags.
         */
        final SwipeBackLayout swipeBackLayout = SwipeBackLayout.this;

        @Override
        public final int getViewHorizontalDragRange() {
            return mIsSwipeBackEnable && mDragEdge == 1 ? 1 : 0;
        }

        @Override
        public final int getViewVerticalDragRange() {
            return mIsTopDragEnable && mDragEdge == 4 ? 4 : 0;
        }

        /**
         * Keeps left within [0, child width]: for a 1080 px child, -20 becomes 0 and 1200 becomes
         * 1080. Any other edge, or a disabled swipe, pins it at 0.
         */
        @Override
        public final int clampViewPositionHorizontal(View child, int left) {
            int result = 0;
            if (mIsSwipeBackEnable && mDragEdge == 1) {
                final int leftBound = 0;
                final int rightBound = child.getWidth();
                result = Math.min(rightBound, Math.max(left, leftBound));
            }
            return result;
        }

        /**
         * The same clamp on the vertical axis, bounded by the child's height, applied only to an
         * enabled top-edge drag.
         */
        @Override
        public final int clampViewPositionVertical(View child, int top) {
            int result = 0;
            if (mIsTopDragEnable && mDragEdge == 4) {
                final int topBound = 0;
                final int bottomBound = child.getHeight();
                result = Math.min(bottomBound, Math.max(top, topBound));
            }
            return result;
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

            if (changedView == mContentView) {
                if (mDragEdge == 1) {
                    //滑动变化百分比
                    mScrollPercent = Math.abs((float) left / (mContentView.getWidth()));
                    // Recorded so onLayout keeps the view at this offset. For example, left 540 on
                    // a 1080 px view gives mScrollPercent 0.5.
                    mContentLeft = left;

                    if (!mIsEnterAnimRunning) {
                        // 移动返回的Activity
                        moveBackActivity();
                    }

                    // Redraws so that drawChild moves the shadow along with the content.
                    invalidate();

                    // 完全关闭Activity
                    if (mScrollPercent >= 1 && !mTopActivity.isFinishing()) {
                        // Before finishing, the previous page's layout is asked to redraw.
                        if (mBackActivityWeakRf != null
                                && ActivityStack.isActivityAlive(mBackActivityWeakRf.get())) {
                            ((SwipeBackActivity) mBackActivityWeakRf.get()).getSwipeBackLayout().invalidate();
                        }
                        mTopActivity.finish();
                        // 避免执行系统的Activity过场动画
                        mTopActivity.overridePendingTransition(0, 0);
                    }

                    // Once the content is back at the start, the previous activity's content
                    // returns to translationX 0.
                    if (left == 0) {
                        // 回到起始位置
                        recoveryBackActivity();
                    }
                } else if (mDragEdge == 4) {
                    //滑动变化百分比
                    mScrollTopPercent = Math.abs((float) top / (mContentView.getHeight()));
                    // Kept for onLayout, in the same way as mContentLeft.
                    mContentTop = top;
                    invalidate();
                    // 完全关闭Activity
                    if (mScrollTopPercent >= 1 && !mTopActivity.isFinishing()) {
                        // Reaching the full height finishes the activity; unlike the horizontal
                        // path, no transition override follows.
                        mTopActivity.finish();
                    }
                }
            }
        }

        @Override
        public final void onViewDragStateChanged(int state) {
            // The value SwipeDragHelper passes here is stored as the current edge, and the other
            // callbacks compare it with 1 and 4; 0 blocks both axes.
            mDragEdge = state;
        }
    }

    /**
     * 滑动，不透明Activity过度效果
     */
    private void moveBackActivity() {
        // Parallax on the previous activity: its content shifts left by up to 30% of its width,
        // scaled by how far mContentPercent, as last set by computeScroll, exceeds 0.15. For width
        // 1000 and mContentPercent 0.72 this is max(0, 0.57) * -300, about -171 px. At 0.15 or
        // below it stays at 0.
        if (mBackActivityWeakRf != null && ActivityStack.isActivityAlive(mBackActivityWeakRf.get())) {
            View preContentView = ((SwipeBackActivity) mBackActivityWeakRf.get()).getSwipeBackLayout().mContentView;
            if (preContentView != null) {
                float width = preContentView.getWidth();
                width = -width * 0.3f;
                preContentView.setTranslationX(Math.max(0, (mContentPercent - 0.15f)) * width);
            }
        }
    }

    /**
     * 停止滑动，不透明Activity过度效果
     */
    private void recoveryBackActivity() {
        if (mBackActivityWeakRf != null && ActivityStack.isActivityAlive(mBackActivityWeakRf.get())) {
            View previewContentView = ((SwipeBackActivity) mBackActivityWeakRf.get()).getSwipeBackLayout().mContentView;
            if (previewContentView != null) {
                previewContentView.setTranslationX(0);
            }
        }
    }

    /**
     * 返回的Activity执行进入动画
     */
    final void startAnimOfBackActivity() {
        // Flags this page's enter animation as running, then starts the animation on the previous
        // page's layout rather than on this one.
        if (mBackActivityWeakRf != null
                && ActivityStack.isActivityAlive(mBackActivityWeakRf.get())) {
            mIsEnterAnimRunning = true;
            SwipeBackActivity backActivity = (SwipeBackActivity) mBackActivityWeakRf.get();
            SwipeBackLayout swipeBackLayout = backActivity.getSwipeBackLayout();
            swipeBackLayout.startEnterAnim();
        }
    }

    /**
     * 打开后，自身做一次动画
     */
    private void startEnterAnim() {
        // Animates translationX from its current value back to 0. The duration is this layout's
        // own mContentPercent times 125 ms, so 0.72 gives 90 ms and 0 gives an animation of zero
        // length.
        final View boundView = mContentView;
        if (boundView != null) {
            ObjectAnimator enterAnim = ObjectAnimator.ofFloat(boundView, "TranslationX", boundView.getTranslationX(),
                    0f);
            enterAnim.setDuration((long) (mContentPercent * 125));
            mEnterAnim = enterAnim;
            enterAnim.start();
        }
    }

    /**
     * 将swipeback嵌入到contentView
     *
     * @param mActivity 需要监控的Activity
     */
    public void attachToActivity(Activity mActivity) {

        // The decor's first child becomes this layout's content. It is removed from the decor
        // first, because a view may have only one parent. This layout is also detached if it
        // already has a parent, then put into the decor and given the old content as its child.
        ViewGroup oldDecor = (ViewGroup) mActivity.getWindow().getDecorView();
        ViewGroup oldContent = (ViewGroup) oldDecor.getChildAt(0);
        //拿到后，新的decor增加swipe，再添加到decor，只保留最外面一层decor
        oldDecor.removeView(oldContent);
        if (this.getParent() != null) {
            oldDecor.removeView(SwipeBackLayout.this);
        }
        oldDecor.addView(SwipeBackLayout.this);
        this.removeAllViews();
        this.addView(oldContent);

        //背景透明？
        @SuppressLint("ResourceAsColor") final Window window = mActivity.getWindow();
        // The window background becomes transparent so the previous activity shows where the
        // content is dragged away. The content view takes the theme's windowBackground so it still
        // looks opaque.
        window.setBackgroundDrawableResource(R.color.transparent_white);

        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowBackground
        });

        mContentView = oldContent;
        mContentView.setBackgroundResource(a.getResourceId(0, 0));

        a.recycle();
        mTopActivity = mActivity;

        // Only a previous SwipeBackActivity whose swipe back is not disabled forever is stored;
        // otherwise mBackActivityWeakRf keeps its earlier value.
        Activity possibleBackActivity = ActivityStack.getPreviousActivity();
        if (possibleBackActivity != null) {
            if (possibleBackActivity instanceof SwipeBackActivity
                    && !((SwipeBackActivity) possibleBackActivity).isSwipeBackDisableForever()) {
                mBackActivityWeakRf = new WeakReference<>(possibleBackActivity);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both directions off, touches pass to the children untouched.
        if (!mIsSwipeBackEnable && !mIsTopDragEnable) {
            return false;
        }

        try {
            return mViewDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 偶发的数组越界，交给父类处理
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsSwipeBackEnable && !mIsTopDragEnable) {
            return false;
        }
        try {
            // Returning true keeps this layout receiving the rest of the gesture. Any exception
            // from the helper hands the event to the default handling.
            mViewDragHelper.processTouchEvent(event);
            return true;
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {

        try {
            boolean drawChild;
            // The shadow is drawn only for the content child, only while mContentPercent is
            // positive, and only while the helper is not idle (state 0).
            if (mContentPercent > 0f && mShadowDrawable != null && child == mContentView) {
                // 非空闲状态时绘制阴影
                boolean isShowShadow = mViewDragHelper.mDragState != 0;
                if (isShowShadow) {
                    child.getHitRect(mContentViewRect);
                    mShadowWidth = mShadowDrawable.getIntrinsicWidth();
                    // The shadow sits just left of the content's hit rect; it is as wide as the
                    // drawable's intrinsic width and as tall as the content.
                    mShadowDrawable.setBounds(mContentViewRect.left - mShadowWidth, mContentViewRect.top,
                            mContentViewRect.left, mContentViewRect.bottom);
                    mShadowDrawable.draw(canvas);
                }
            }
            drawChild = super.drawChild(canvas, child, drawingTime);
            return drawChild;
        } catch (Exception e) {
            // On any drawing failure, the plain child draw is used without a shadow.
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // With both drags disabled, normal FrameLayout layout applies.
        if (!mIsSwipeBackEnable && !mIsTopDragEnable) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // 重新layout
        mIsLayout = true;
        if (mContentView != null) {
            // Only the content view is placed, at the dragged offset and at its measured size, so
            // a relayout during a drag keeps its position.
            mContentView.layout(mContentLeft, mContentTop, mContentLeft + mContentView.getMeasuredWidth(), mContentTop + mContentView.getMeasuredHeight());
        }
        mIsLayout = false;
    }

    @Override
    public void requestLayout() {
        // 自身layout过程中忽略requestLayout
        if (!mIsLayout || (!mIsSwipeBackEnable && !mIsTopDragEnable)) {
            super.requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        // mContentPercent is the visible share of the content: mScrollPercent 0.28 gives 0.72.
        // moveBackActivity, startEnterAnim and drawChild read this value.
        mContentPercent = 1 - mScrollPercent;
        SwipeDragHelper dragHelper = mViewDragHelper;
        // 2 表示正在自动滑动
        if (dragHelper.mDragState == 2) {
            // Moves the captured view toward the scroller's target. Each frame offsets it by the
            // gap between the scroller's position and its current left/top, then reports the move
            // to the callback, which may finish the activity.
            boolean keepGoing = dragHelper.mScroller.computeScrollOffset();
            final int x = dragHelper.mScroller.getCurrX();
            final int y = dragHelper.mScroller.getCurrY();
            final int dx = x - dragHelper.mCapturedView.getLeft();
            final int dy = y - dragHelper.mCapturedView.getTop();
            if (dx != 0) {
                ViewCompat.offsetLeftAndRight(dragHelper.mCapturedView, dx);
            }
            if (dy != 0) {
                ViewCompat.offsetTopAndBottom(dragHelper.mCapturedView, dy);
            }
            if (dx != 0 || dy != 0) {
                dragHelper.mCallback.onViewPositionChanged(dragHelper.mCapturedView, x, y, dx, dy);
            }
            // The scroller is stopped once it reaches its final point, even if it would report
            // more frames.
            if (keepGoing && x == dragHelper.mScroller.getFinalX() && y == dragHelper.mScroller.getFinalY()) {
                dragHelper.mScroller.abortAnimation();
                keepGoing = false;
            }
            if (!keepGoing) {
                // The switch to idle is posted rather than run here, so it happens after this
                // pass.
                dragHelper.mParentView.post(dragHelper.mSetIdleRunnable);
            }
        }
        // While the view is still settling, another animation frame is scheduled.
        if (dragHelper.mDragState == 2) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Ending a running enter animation jumps the content to translationX 0; without a running
     * animation, the content is reset directly.
     */
    public void recovery() {
        Animator animator = mEnterAnim;
        if (animator != null && animator.isRunning()) {
            animator.end();
        } else {
            mContentView.setTranslationX(0);
        }
    }

    public boolean isActivityTranslucent() {
        return mIsActivityTranslucent;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        mOnSwipeBackListener = listener;
    }

    public void setOnTopDragListener(SwipeBackListener listener) {
        mOnTopDragListener = listener;
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        mIsSwipeBackEnable = swipeBackEnable;
    }

    public void setTopDragEnable(boolean pushDownPageEnable) {
        mIsTopDragEnable = pushDownPageEnable;
    }

    public interface SwipeBackListener {
        void onStart();

        void onEnd();
    }
}
