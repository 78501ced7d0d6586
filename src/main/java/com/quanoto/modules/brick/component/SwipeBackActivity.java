/*
 * Wraps the activity in a SwipeBackLayout unless isSwipeBackDisableForever returns true, in which
 * case the layout is never created. onCreate builds the layout and may apply the common launch
 * animation. onPostCreate attaches it, routes its swipe and top-drag callbacks to the overridable
 * hook methods, and turns swiping off when ActivityStack holds only one activity. The setters
 * check for null, but onPostCreate and onWindowFocusChanged use the layout directly, so the
 * opt-out must return the same value for the whole lifecycle.
 */
package com.quanoto.modules.brick.component;

import android.os.Bundle;

import com.quanoto.core.app.CoreBaseActivity;
import com.quanoto.modules.brick.swipeback.SwipeBackLayout;
import com.quanoto.modules.brick.swipeback.LaunchAnimHelper;

import app.util.ActivityStack;

public abstract class SwipeBackActivity extends CoreBaseActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    public abstract boolean isAlive();

    /**
     * Subclasses return false to keep the layout but skip LaunchAnimHelper.
     */
    public boolean isCommonLaunchAnim() {
        return true;
    }

    public boolean isSwipeBackDisableForever() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isSwipeBackDisableForever()) {
            if (isCommonLaunchAnim()) {
                LaunchAnimHelper.apply(this);
            }

            mSwipeBackLayout = new SwipeBackLayout(this);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!isSwipeBackDisableForever()) {
            // This runs in onPostCreate, after onCreate has finished, so the subclass's content
            // view is already set when the layout is attached.
            mSwipeBackLayout.attachToActivity(this);
            mSwipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
                @Override
                public final void onStart() {
                    onSwipeBackStart();
                }

                @Override
                public final void onEnd() {
                    onSwipeBackEnd();
                }
            });

            mSwipeBackLayout.setOnTopDragListener(new SwipeBackLayout.SwipeBackListener() {
                @Override
                public final void onStart() {
                    onTopDragStart();
                }

                @Override
                public final void onEnd() {
                    onTopDragEnd();
                }
            });

            // With no other activity in ActivityStack below this one, swiping back is disabled.
            if (ActivityStack.getActivities().size() == 1) {
                setSwipeBackEnable(false);
            }
        }
    }

    /**
     * Empty hooks that subclasses override to react to swipe-back and top-drag gestures.
     */
    public void onSwipeBackStart() {

    }

    public void onSwipeBackEnd() {

    }

    public void onTopDragStart() {

    }

    public void onTopDragEnd() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isSwipeBackDisableForever() && hasFocus) {
            // The layout is non-null here, because the opt-out check above returned false.
            getSwipeBackLayout().recovery();
        }
    }

    /**
     * Calls are ignored while the layout is null, that is, when swipe back is disabled.
     */
    public void setSwipeBackEnable(boolean enable) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setSwipeBackEnable(enable);
        }
    }

    public void setTopDragEnable(boolean topDragEnable) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setTopDragEnable(topDragEnable);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
