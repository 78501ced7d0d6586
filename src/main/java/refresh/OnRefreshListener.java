package refresh;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * Listener invoked when the layout is refreshed.
 */
public interface OnRefreshListener {
    /** Called when data should reload. */
    void onRefresh(@NonNull RefreshLayout refreshView);
}
