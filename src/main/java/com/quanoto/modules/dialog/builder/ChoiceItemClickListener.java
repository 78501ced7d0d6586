/*
 * Handles a tap on one row of a list laid out as TextViews inside a LinearLayout. Only the tapped
 * row is left selected, its position goes to the builder's item callback when one is set, and the
 * dialog closes only when the builder has no button texts.
 */
package com.quanoto.modules.dialog.builder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选中某一项的点击监听
 */
public final class ChoiceItemClickListener implements View.OnClickListener {

    public final CommonDialog dialog;
    public final LinearLayout container;
    public final ListDialogBuilder builder;
    public final int position;

    public ChoiceItemClickListener(CommonDialog dialog, LinearLayout container, ListDialogBuilder builder, int position) {
        this.dialog = dialog;
        this.container = container;
        this.builder = builder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //将每一项都关闭，使当前这一项选中
        final int N = container.getChildCount();
        // Clears every child first, so exactly one row stays selected. Each child, and the tapped
        // view, must be a TextView or the cast throws.
        for (int i = 0; i < N; i++) {
            (((TextView) container.getChildAt(i))).setSelected(false);
        }
        (((TextView) v)).setSelected(true);
        // Without button texts a tap both picks and closes; with button texts set, the dialog
        // stays open after the tap.
        if (builder.listener2 != null) {
            builder.listener2.onItemClick(position);
            if (this.builder.buttonTexts == null) {
                this.dialog.dismissSafely();
            }
        } else if (this.builder.buttonTexts == null) {
            this.dialog.dismissSafely();
        }
    }
}
