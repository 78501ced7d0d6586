/*
 * Decides whether a view may refresh or load more: when a delegate is set it alone answers both
 * checks; otherwise ScrollHelper tests the view using point, and enabled is passed only to the
 * refresh check.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;

import app.refresh.ScrollChecker;
import app.scroll2.ScrollHelper;

public final class ChainedScrollChecker implements ScrollChecker {

    public PointF point;
    public boolean enabled = true;
    public ScrollChecker delegate;

    public final boolean canRefresh(View mainView) {
        return delegate != null
                ? delegate.canRefresh(mainView)
                : ScrollHelper.canChildScrollDown(mainView, point, enabled);
    }

    public final boolean canLoadMore(View mainView) {
        return delegate != null
                ? delegate.canLoadMore(mainView)
                : ScrollHelper.canChildScrollUp(mainView, point);
    }

}
