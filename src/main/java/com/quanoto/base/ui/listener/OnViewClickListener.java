package com.quanoto.base.ui.listener;

import android.view.View;

/**
 * A click listener whose clicks arrive in onViewClick.
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
