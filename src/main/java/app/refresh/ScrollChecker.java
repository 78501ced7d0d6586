package app.refresh;

import android.view.View;

/**
 * Tells a refresh layout whether its content may still scroll, so a pull starts a refresh or a
 * load-more only at the edge.
 */
public interface ScrollChecker {
    boolean canRefresh(View mainView);

    boolean canLoadMore(View mainView);
}
