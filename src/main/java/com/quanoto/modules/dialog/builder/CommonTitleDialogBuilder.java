/*
 * Text-message dialog builder variant that adds no fields.
 */
package com.quanoto.modules.dialog.builder;

/**
 * 带标题通用Dialog建造者
 */
public class CommonTitleDialogBuilder extends TextDialogBuilder {

    /**
     * Passes null context and style; TextDialogBuilder still fixes the mode to MODE_TEXT_MESSAGE.
     */
    protected CommonTitleDialogBuilder() {
        super(null, null);
    }
}
