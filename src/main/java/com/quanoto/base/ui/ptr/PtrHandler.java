/*
 * Lets a pull-to-refresh frame ask whether a refresh may start, then report that it has started.
 */
package com.quanoto.base.ui.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
