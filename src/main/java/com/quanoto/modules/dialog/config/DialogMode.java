package com.quanoto.modules.dialog.config;

/**
 * The content of a builder dialog: a single-choice list, a text message, a common message, a
 * custom view, bottom-close variants or a top image.
 */
public enum DialogMode {
    MODE_SINGLE_ITEM,
    MODE_TEXT_MESSAGE,
    MODE_COMMON_MESSAGE,
    MODE_SELF_DEFINED,
    MODE_BOTTOM_CLOSE,
    MODE_BOTTOM_CLOSE_UPPER_SELF_DEFINED,
    MODE_TOP_IMAGE
}
