package com.quanoto.base.ui.indexlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.quanoto.base.util.ScreenUtils;

/**
 * Opens an item's detail over a list in the way of an inbox: the detail fades in over the list,
 * the container takes the detail's height plus a margin, and closing fades it out again.
 */
public class InboxLayoutScrollView extends ScrollView {

    private static final long DURATION = 250L;

    private InboxBackgroundScrollView mBackground;

    public InboxLayoutScrollView(Context context) {
        super(context);
    }

    public InboxLayoutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundScrollView(InboxBackgroundScrollView background) {
        mBackground = background;
    }

    /**
     * Shows the detail of the clicked item over the list.
     */
    public void openWithAnim(View item, View detail, View container, int marginDp) {
        setVisibility(View.VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(DURATION).start();
        if (mBackground != null) {
            mBackground.setCovered(true, DURATION);
        }
        updateContainerHeight(detail, container, marginDp);
        if (item != null) {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Fades the detail out and gives the container back its own height.
     */
    public void closeWithAnim(View container) {
        animate().alpha(0f).setDuration(DURATION).withEndAction(() -> setVisibility(View.GONE)).start();
        if (mBackground != null) {
            mBackground.setCovered(false, DURATION);
        }
        setContainerHeight(container, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sizes the container to the view's height plus the margin, after the view changed.
     */
    public void updateContainerHeight(View view, View container, int marginDp) {
        if (view == null || container == null) {
            return;
        }
        int width = container.getWidth() > 0 ? container.getWidth() : ScreenUtils.getScreenWidth();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setContainerHeight(container, view.getMeasuredHeight() + ScreenUtils.dpToPx(marginDp));
    }

    private static void setContainerHeight(View container, int height) {
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.height = height;
            container.setLayoutParams(params);
        }
    }
}
