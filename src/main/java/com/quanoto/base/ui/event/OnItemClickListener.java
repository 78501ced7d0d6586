package com.quanoto.base.ui.event;

/**
 * The item-click callback of the home widgets; the same callback as the list widgets' one.
 */
public interface OnItemClickListener extends com.quanoto.base.ui.listener.OnItemClickListener {
}
