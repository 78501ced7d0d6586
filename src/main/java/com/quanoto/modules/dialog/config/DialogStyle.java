package com.quanoto.modules.dialog.config;

/**
 * How a builder dialog is drawn: SYSTEM as the platform's AlertDialog, SELF_DEFINED with the
 * app's own layout.
 */
public enum DialogStyle {
    SYSTEM,
    SELF_DEFINED
}
