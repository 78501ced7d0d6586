/*
 * Event carrying three ints about the window when the keyboard changes: the full screen height,
 * the currently visible height and a keyboard-shown value. All three are set and read through
 * plain accessors with no checks.
 */
package com.quanoto.modules.event;

import com.allania.star.facade.common.event.BaseEvent;

public class KeyboardChangeEvent extends BaseEvent {

    private static final long serialVersionUID = 1908707444929838598L;

    /**
     * 原始的屏幕高度
     */
    private int screenHeight;
    /**
     * 当前窗口可显示屏幕的高度
     */
    private int visibleHeight;
    /**
     * 键盘是否显示
     */
    private int keyboardShow;

    /**
     * Stored as an int, not a boolean, so its meaning depends on the values the sender sets.
     */
    public int getKeyboardShow() {
        return keyboardShow;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setKeyboardShow(int keyboardShow) {
        this.keyboardShow = keyboardShow;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
    }
}
