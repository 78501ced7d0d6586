/*
 * Saves the tapped list index into a one-slot array and tells the builder's item callback when one
 * is set. It closes the dialog only when the items array is null or empty.
 */
package com.quanoto.modules.dialog.builder;

import android.content.DialogInterface;

/**
 * 列表点击监听，用于点击后保存已选内容
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final CommonDialog dialog;
    public final int[] selectedIndex;
    public final ListDialogBuilder builder;
    public final String[] items;

    public ItemClickListener(CommonDialog dialog, int[] selectedIndex, ListDialogBuilder builder, String[] items) {
        this.dialog = dialog;
        this.selectedIndex = selectedIndex;
        this.builder = builder;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Holders of the same array read the choice from slot 0. For example, tapping the third
        // row stores 2, and this happens before the callback runs.
        selectedIndex[0] = which;
        if (builder.listener2 != null) {
            builder.listener2.onItemClick(which);
            if (items == null || items.length <= 0) {
                this.dialog.dismissSafely();
            }
        } else if (items == null || items.length <= 0) {
            this.dialog.dismissSafely();
        }
    }
}
