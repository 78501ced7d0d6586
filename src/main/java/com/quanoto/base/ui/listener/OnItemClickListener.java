package com.quanoto.base.ui.listener;

import android.view.View;

/**
 * Told which item of a list-like widget was clicked: its view and position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
