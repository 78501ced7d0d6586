/*
 * A stateless click listener shared through one static instance; any click finishes every activity
 * tracked by ActivityStack.
 */
package com.quanoto.modules.main.model.popwindow;

import android.view.View;

import app.util.ActivityStack;

public final class SingletonClickListener implements View.OnClickListener {
    public static final SingletonClickListener instance = new SingletonClickListener();

    @Override
    public final void onClick(View clickedView) {
        ActivityStack.finishAll();
    }

}
