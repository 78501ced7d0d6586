/*
 * Text-message builder created with a null context and a null style.
 */
package com.quanoto.modules.dialog.builder;

public final class SimpleTextDialogBuilder extends TextMessageDialogBuilder {

    protected SimpleTextDialogBuilder() {
        super(null, null);
    }
}
