/*
 * Builder for single-item list dialogs. It holds the entries as CharSequence, the item callback
 * that the click listeners invoke, and a selected index that starts at -1.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;

import com.quanoto.modules.dialog.config.DialogMode;
import com.quanoto.modules.dialog.config.DialogStyle;

import callback.ItemClickCallback;

/**
 * 列表弹窗的Builder
 */
public final class ListDialogBuilder extends BaseDialogBuilder {

    public CharSequence[] items;

    public ItemClickCallback listener2;

    public int selectedIndex;

    public ListDialogBuilder(Context context) {
        // Falls back to the SYSTEM style.
        this(context, DialogStyle.SYSTEM);
    }

    public ListDialogBuilder(Context context, DialogStyle style) {
        super(context, style, DialogMode.MODE_SINGLE_ITEM);
        this.selectedIndex = -1;
    }

    public final ListDialogBuilder setItems(String[] items, ItemClickCallback listener) {
        // Copies each string into a fresh array sized to the input. A null items array throws a
        // NullPointerException here.
        this.items = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            this.items[i] = items[i];
        }
        this.listener2 = listener;
        return this;
    }
}
