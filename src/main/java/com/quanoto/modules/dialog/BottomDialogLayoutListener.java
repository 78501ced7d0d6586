/*
 * Limits a bottom dialog's parent layout height once, after its first layout pass, reading and
 * writing the dialog's public fields directly.
 */
package com.quanoto.modules.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class BottomDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuanotoBottomDialog bottomDialog;

    public BottomDialogLayoutListener(QuanotoBottomDialog bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so the resize below, which triggers another layout, does not call
        // back again.
        bottomDialog.mParentLayout.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        int height = bottomDialog.mParentLayout.getHeight();
        int limit = bottomDialog.defaultLimitHeight;

        // A positive custom height is applied even if it is taller than the limit; otherwise, for
        // example, 1500 measured against a 1200 limit becomes 1200.
        if (bottomDialog.customHeight > 0) {
            ViewGroup.LayoutParams parentLayoutParams = bottomDialog.mParentLayout.getLayoutParams();
            parentLayoutParams.height = bottomDialog.customHeight;
            bottomDialog.mParentLayout.requestLayout();
        } else {
            if (height > limit) {
                bottomDialog.mParentLayout.getLayoutParams().height = limit;
                bottomDialog.mParentLayout.requestLayout();
            }
        }

    }
}
