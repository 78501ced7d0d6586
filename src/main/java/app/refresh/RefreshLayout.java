/*
 * Settings of a refresh container; the setters return a RefreshLayout so calls can chain, and
 * getLayout gives its view group.
 */
package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setHeaderMaxDragRate(@FloatRange(from=1, to=100) float rate);

}
