package com.quanoto.modules.brick.component;

/**
 * Base of pages that float over the previous page (dialog hosts, layers). They close through their
 * own controls, so swipe-back is off.
 */
public class BasePopupActivity extends BaseActivity {

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }
}
