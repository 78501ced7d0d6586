/*
 * One-shot layout callback that shows a guide once the target view's tree has been laid out.
 */
package app.guide;

import android.view.ViewTreeObserver;

/**
 * 高亮layout监听
 */
public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GuideManager guide;
    public final HighlightTarget target;

    public GuideLayoutListener(GuideManager guide, HighlightTarget target) {
        this.guide = guide;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first keeps later layout passes from calling show again.
        target.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        guide.show();
    }
}
