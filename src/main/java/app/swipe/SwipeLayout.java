/*
 * Tracks horizontal swipes over a container's children and animates their translationX.
 * handleTouchDown records the touch point and decides, from pageCount and the visible range,
 * whether the gesture is tracked. animateTo runs the single animator from currentTranslation to a
 * target, and SwipeAnimatorListener writes each frame back into currentTranslation and
 * currentPage. updateEdgeFlags derives the open directions from currentPage, and visible-position
 * queries reach the container only when it implements SwipeHost.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.quanoto.base.util.ScreenUtils;

/**
 * 容器子 View 的水平滑动控制器：记录触摸状态、驱动 translationX 动画。
 * 宿主容器实现 {@link SwipeHost} 时，可见位置的查询与设置转交给宿主。
 */
public final class SwipeLayout implements SwipeHost {

    /**
     * Holds 10 dp in pixels, computed once when the class loads.
     */
    public static final int minFlingDistance = ScreenUtils.dpToPx(10.0F);

    public ValueAnimator animator;
    public int touchSlop;
    public ViewGroup container;

    // 触摸与滑动状态
    public float touchX;
    public float touchY;
    public float initialTouchX;
    public float prevTouchX;
    public float targetTranslation;
    public float currentTranslation;

    // 页数与位置
    public int currentPage;
    public int pageCount;
    public int lastPosition;

    // 边界标志
    public boolean canScrollLeft = true;
    public boolean canScrollRight = true;

    // 拖拽状态
    public boolean scrolling;
    public boolean dragging;
    public boolean moved;
    public boolean listenerNotified;
    public boolean pendingFling;

    // 为 true 时本次按下不进入滑动跟踪
    public boolean interceptDisabled;

    public VelocityTracker velocityTracker;
    public int topOffset;
    public SlideListener listener;

    /**
     * @param container 持有 SwipeLayout 的 ViewGroup，用于遍历子 View 做 translation
     */
    public SwipeLayout(ViewGroup container) {
        this.container = container;
        this.touchSlop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
        // The 0-to-0 values are placeholders; animateTo sets the real start and end before each
        // start.
        this.animator = ValueAnimator.ofFloat(0, 0);
        this.animator.setInterpolator(new DecelerateInterpolator());
        // Removing update listeners first leaves exactly one SwipeAnimatorListener on the
        // animator.
        this.animator.removeAllUpdateListeners();
        this.animator.addUpdateListener(new SwipeAnimatorListener(this));
    }

    // 需要平移的首个子 View 下标
    public final int computeStartIndex() {
        // Example: lastPosition 5 with first visible position 3 gives index 3, so children 3
        // onward move. With position 7 first visible, -1 is clamped to 0 and every child moves.
        return Math.max(0, lastPosition - getFirstVisiblePos() + 1);
    }

    public final void handleTouchDown(boolean fromIntercept, MotionEvent event) {
        // The down x goes to initialTouchX for intercept calls and to prevTouchX otherwise. touchX
        // and touchY are always updated.
        if (fromIntercept) {
            initialTouchX = event.getX();
        } else {
            prevTouchX = event.getX();
        }
        touchX = event.getX();
        touchY = event.getY();

        if (pageCount > 1) {
            int first = getFirstVisiblePos();
            int visibleCount = container.getChildCount();
            // Tracking needs more than one page and lastPosition within the visible count plus the
            // first position minus 2. Example: first 3 with 4 children gives 5, so lastPosition 5
            // or less qualifies.
            if (visibleCount + first - 2 >= lastPosition) {
                interceptDisabled = false;
                // Each tracked down obtains a new VelocityTracker and seeds it with this event.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                int startIndex = computeStartIndex();
                if (startIndex != 0) {
                    topOffset = container.getChildAt(startIndex).getTop();
                } else {
                    topOffset = 0;
                }
                // A touch below the first moving child's top, or below 0 when all children move,
                // cancels a running animation. currentTranslation then stays at the last frame
                // written.
                if (touchY > topOffset && animator.isRunning()) {
                    animator.cancel();
                }
                return;
            }
        }
        // Any other case marks this press as untracked.
        interceptDisabled = true;
    }

    public final void animateTo(float targetTranslation) {
        this.targetTranslation = targetTranslation;
        animator.setFloatValues(currentTranslation, targetTranslation);

        // The duration is a third of the distance in milliseconds, at least 50. Moving from 0 to
        // -1080 takes 360 ms, while a 90 px move gives 30 and is raised to 50. The cast happens
        // before the division, so 100.9 px gives 33.
        int value = Math.max(50, (int) Math.abs(targetTranslation - currentTranslation) / 3);
        animator.setDuration(value);
        animator.start();

        // onSlideChanged fires at the start unless listenerNotified is set; SwipeAnimatorListener
        // fires it again when the target frame arrives.
        if (listener != null) {
            if (!listenerNotified) {
                listener.onSlideChanged();
            }
        }
    }

    public final void updateEdgeFlags() {
        // Page 0 is tested first, so with a single page, left is closed and right is open.
        if (currentPage == 0) {
            canScrollLeft = false;
            canScrollRight = true;
        } else if (currentPage == pageCount - 1) {
            canScrollLeft = true;
            canScrollRight = false;
        } else {
            canScrollLeft = true;
            canScrollRight = true;
        }
    }

    @Override
    public final int getFirstVisiblePos() {
        // Without SwipeHost, the container is treated as starting at position 0, and
        // setTopPosition does nothing.
        if (container instanceof SwipeHost) {
            return ((SwipeHost) container).getFirstVisiblePos();
        }
        return 0;
    }

    @Override
    public final void setTopPosition(int pos) {
        if (container instanceof SwipeHost) {
            ((SwipeHost) container).setTopPosition(pos);
        }
    }
}
