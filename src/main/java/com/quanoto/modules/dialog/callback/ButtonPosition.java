package com.quanoto.modules.dialog.callback;

/**
 * Which button of a dialog was pressed.
 */
public enum ButtonPosition {
    LEFT,
    RIGHT
}
