/*
 * Copies the app bar's position into a nested scroll handler. Refresh is enabled only while the
 * bar is fully expanded (offset 0 or more), and load-more only while it is fully collapsed.
 */
package app.scroll2;

import app.scroll.NestedScrollHandler;
import com.google.android.material.appbar.AppBarLayout;
import refresh.ScrollBehavior;

public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public final ScrollBehavior behavior;

    public OffsetChangedListener(ScrollBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ScrollBehavior scrollBehavior = behavior;
        boolean instance = verticalOffset >= 0;
        // Example: with a scroll range of 300, an offset of -300 gives 0 and counts as collapsed.
        // An offset of -120 leaves both flags false.
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
        // The behavior must really be a NestedScrollHandler, or every offset change throws a
        // ClassCastException.
        NestedScrollHandler scrollHandler = ((NestedScrollHandler) scrollBehavior);
        scrollHandler.enableLoadMore = collapsed;
        scrollHandler.enableRefresh = instance;
    }
}
