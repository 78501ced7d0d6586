/*
 * Click listener whose onClick ignores the tap and changes nothing.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;

/**
 * 空实现OnClickListener
 */
public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // do nothing.
    }
}
