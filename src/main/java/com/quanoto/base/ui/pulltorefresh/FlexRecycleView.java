/*
 * Pull-to-refresh recycler that answers the flexible container's end check. It reports the end
 * only when footer showing is enabled, the last adapter item is visible and the last child's
 * bottom is flush with the view's height.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanoto.base.ui.flex.BaseFlexibleContainer;

/**
 * Flex容器的主体View需要同时实现FlexibleView 实现是否需要footer显示的判定
 *
 */

public class FlexRecycleView extends PullToRefreshRecyclerView implements BaseFlexibleContainer.FlexibleView{

    /**
     * Off by default, so isEnd stays false until shouldFooterShow(true) is called.
     */
    private boolean shouldFooterShow=false;
    private boolean isEnd;

    /**
     * Never null, because setIsScrollToTop replaces null with DEFAULT.
     */
    private ScrollToTop mIsScrollToTop = ScrollToTop.DEFAULT;

    public FlexRecycleView(Context context) {
        super(context);
    }

    public FlexRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexRecycleView(Context context, Mode mode) {
        super(context, mode);
    }

    public FlexRecycleView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public void setIsScrollToTop(ScrollToTop isScrollToTop) {

        if (isScrollToTop == null) {
            isScrollToTop = ScrollToTop.DEFAULT;
        }
        this.mIsScrollToTop = isScrollToTop;
    }

    public void shouldFooterShow(boolean should){
        shouldFooterShow = should;
    }

    @Override
    public boolean isEnd() {
        // Last visible position plus one equals the item count only when the final item is on
        // screen; for example, 20 items need position 19.
        if (this.getLastVisibleItemPosition() + 1 == mRefreshableView.getAdapter().getItemCount()
                && shouldFooterShow){
            View lastChild = this.getChildAt(this.getChildCount()-1);
            // An exact match is required, so the last child must sit flush with the bottom edge; a
            // null child counts as not at the end.
            if (lastChild!=null&&lastChild.getBottom() == this.getHeight()){
                isEnd = true;
            }else {
                isEnd = false;
            }
        }else{
            isEnd = false;
        }
        return isEnd;
    }

    public interface ScrollToTop {

        ScrollToTop DEFAULT = new ScrollToTop() {

        };
    }
}
