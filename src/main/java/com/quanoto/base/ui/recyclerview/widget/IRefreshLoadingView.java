/*
 * Marker type for refresh loading views that adds nothing to the pull-to-refresh UI callbacks it
 * extends.
 */
package com.quanoto.base.ui.recyclerview.widget;

import com.quanoto.base.ui.ptr.PtrUIHandler;

public interface IRefreshLoadingView extends PtrUIHandler {
}
