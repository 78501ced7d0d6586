/*
 * Concrete builder whose context, style and mode are all passed as null.
 */
package com.quanoto.modules.dialog.builder;

public final class BareDialogBuilder extends BaseDialogBuilder {

    protected BareDialogBuilder() {
        super(null, null, null);
    }
}
