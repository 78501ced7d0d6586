/*
 * Callbacks that follow a pull-to-refresh frame through its reset, prepare, begin and complete
 * stages, plus position changes with touch state, a status byte and an indicator.
 */
package com.quanoto.base.ui.ptr;

import com.quanoto.base.ui.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
