/*
 * Tracks soft keyboard visibility and posts a KeyboardChangeEvent on the default EventBus each
 * time the watcher reports a change. When shouldFixKeyboard returns true, onPostCreate creates a
 * KeyboardHeightWatcher whose callbacks set mKeyboardShown before calling onKeyboardShow or
 * onKeyboardHide. onPause removes its layout listener and onResume registers it again. The
 * keyboard is hidden on finish and when a swipe back starts.
 */
package com.quanoto.modules.brick.component;

import android.os.Bundle;
import android.view.View;

import com.quanoto.modules.event.KeyboardChangeEvent;

import de.greenrobot.event.EventBus;

import app.support2.KeyboardHeightWatcher;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;

public abstract class KeyboardActivity extends TitleActivity {
    private boolean mKeyboardShown;
    private KeyboardHeightWatcher bug5497Workaround;

    @Override
    public abstract boolean isAlive();

    public boolean shouldFixKeyboard() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // After super.finish, hides the keyboard only when it is tracked as shown or
        // forceKeyboardHidden asks for it.
        if (isKeyboardShown() || forceKeyboardHidden()) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    private int mScreenHeight;

    public int getScreenHeight() {
        // keeps the largest window height seen so far
        if (mScreenHeight <= ScreenUtils.getWindowHeight(this)) {
            mScreenHeight = ScreenUtils.getWindowHeight(this);
        }
        return mScreenHeight;
    }

    public boolean isKeyboardShown() {
        return mKeyboardShown;
    }

    public boolean forceKeyboardHidden() {
        return false;
    }

    public void onKeyboardHide(int visibleHeight) {
        final KeyboardChangeEvent event = new KeyboardChangeEvent();
        // The watcher callbacks set mKeyboardShown first, so a hide from the watcher posts 2 and a
        // show posts 1. The flag picks the value, not which method was called.
        event.setKeyboardShow(isKeyboardShown() ? 1 : 2);
        event.setVisibleHeight(visibleHeight);
        event.setScreenHeight(getScreenHeight());
        EventBus.getDefault().post(event);
    }

    public void onKeyboardShow(int visibleHeight) {
        final KeyboardChangeEvent event = new KeyboardChangeEvent();
        event.setKeyboardShow(isKeyboardShown() ? 1 : 2);
        event.setVisibleHeight(visibleHeight);
        event.setScreenHeight(getScreenHeight());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bug5497Workaround != null) {
            View rootView = bug5497Workaround.contentView;
            if (rootView != null && bug5497Workaround.layoutListener != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(bug5497Workaround.layoutListener);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Returns false by default here. Unless a subclass enables it, no watcher is created and
        // this class never calls onKeyboardShow or onKeyboardHide.
        if (shouldFixKeyboard()) {
            bug5497Workaround = new KeyboardHeightWatcher(this);
            bug5497Workaround.registerListener();
            bug5497Workaround.callback = new KeyboardHeightWatcher.HeightCallback() {

                @Override
                public void onKeyboardVisible(int height) {
                    mKeyboardShown = true;
                    onKeyboardShow(height);
                }

                @Override
                public void onViewHeight(int height) {
                    mKeyboardShown = false;
                    onKeyboardHide(height);
                }

            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bug5497Workaround != null) {
            bug5497Workaround.registerListener();
        }
    }

    @Override
    public void onSwipeBackStart() {
        super.onSwipeBackStart();
        KeyboardUtils.hideKeyboard(this);
    }
}
