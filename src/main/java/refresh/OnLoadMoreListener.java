package refresh;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * Listener invoked when the layout needs to load more items.
 */
public interface OnLoadMoreListener {
    /** Called when additional data should be loaded at the end of the list. */
    void onLoadMore(@NonNull RefreshLayout layout);
}
