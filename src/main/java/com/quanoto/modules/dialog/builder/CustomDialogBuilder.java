/*
 * Concrete builder whose context, style and mode are all passed as null.
 */
package com.quanoto.modules.dialog.builder;

public final class CustomDialogBuilder extends BaseDialogBuilder {

    protected CustomDialogBuilder() {
        super(null, null, null);
    }
}
