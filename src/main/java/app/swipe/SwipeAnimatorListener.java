/*
 * Applies each frame of SwipeLayout's animator: every child from computeStartIndex to the last is
 * shifted to the animated x offset, and that offset is saved as currentTranslation. With a
 * listener attached, a frame that lands exactly on plus or minus the container width moves
 * currentPage before onSlideProgress fires. The frame equal to targetTranslation fires
 * onSlideChanged and clears listenerNotified.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * SwipeLayout 内部 ValueAnimator 的更新监听：把动画值写到
 * 各子 View 的 translationX，并通知 listener 的 onSlideProgress 与 onSlideChanged。
 */
public final class SwipeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeLayout owner;

    public SwipeAnimatorListener(SwipeLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SwipeLayout o = owner;
        float animatedValue = (float) animation.getAnimatedValue();
        for (int i = o.computeStartIndex(); i < o.container.getChildCount(); i++) {
            View child = o.container.getChildAt(i);
            child.setTranslationX(animatedValue);
        }
        o.currentTranslation = animatedValue;
        if (o.listener != null) {
            // 先同步 currentPage 再回调 —— 保证监听器看到的状态是最新页位置
            if (animatedValue == o.container.getWidth()) {
                o.currentPage--;
            } else if (animatedValue == -o.container.getWidth()) {
                o.currentPage++;
            }

            o.container.getWidth();
            o.container.getWidth();
            o.container.getWidth();
            o.listener.onSlideProgress();
        }
        // Clearing listenerNotified lets the next animateTo fire onSlideChanged again when it
        // starts.
        if (o.targetTranslation == animatedValue && o.listener != null) {
            o.listener.onSlideChanged();
            o.listenerNotified = false;
        }
    }
}
