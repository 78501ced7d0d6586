package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;

public interface LoadMoreLayout2 {

    ViewGroup getLayout();

    LoadMoreLayout2 setNoMoreData(boolean noMoreData);

    LoadMoreLayout2 setEnableAutoLoadMore(boolean enabled);

    LoadMoreLayout2 setEnableNestedScroll(boolean enabled);

    /**
     * rate must lie between 1 and 100. Each setter returns the layout so calls can be chained.
     */
    LoadMoreLayout2 setHeaderMaxDragRate(@FloatRange(from=1, to=100) float rate);

}
