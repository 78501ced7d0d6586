/*
 * Builds a QuanotoBaseDialog from the public fields, which must be set before build, since build
 * reads each of them once. It sets the fixed frame layout, pads its container, inflates the
 * caller's layout into it, wires the close icon, and then applies the animation and whether the
 * dialog can be cancelled.
 */
package com.quanoto.modules.dialog.builder;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanoto.base.R;
import com.quanoto.modules.dialog.QuanotoBaseDialog;

/**
 * Builds a dialog from a layout of the caller's (inflated through a ViewStub, so that
 * inflateListener can bind its views) with a close icon under it. margin is the side margin in
 * pixels, animStyle the window animation (0 keeps the theme's).
 */
public class DialogBuilder {
    private final Context context;
    public int margin;
    public int layoutId;
    public ViewStub.OnInflateListener inflateListener;
    public int closeIconRes;
    public View.OnClickListener closeClickListener;
    public int animStyle;
    public boolean cancelable = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public QuanotoBaseDialog build() {
        final QuanotoBaseDialog dialog = new QuanotoBaseDialog(context, R.style.Quanoto_Dialog_Common);
        dialog.setContentView(R.layout.dialog_quanoto_bottom_close_all_custom_style);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.bottom_close_dialog_container);
        // Only the left and right padding take margin; the container's top and bottom padding stay
        // as the frame layout set them.
        container.setPadding(margin, container.getPaddingTop(), margin, container.getPaddingBottom());
        if (layoutId != 0) {
            ViewStub stub = new ViewStub(context, layoutId);
            stub.setOnInflateListener(inflateListener);
            container.addView(stub);
            // The stub is added to the container first because ViewStub.inflate needs a parent;
            // inflating replaces the stub with the caller's view and calls inflateListener along
            // the way.
            stub.inflate();
        }
        ImageView closeIcon = (ImageView) dialog.findViewById(R.id.bottom_close_dialog_close_icon);
        if (closeIcon != null) {
            if (closeIconRes != 0) {
                closeIcon.setImageResource(closeIconRes);
            }
            // The caller's listener runs first and the dialog is dismissed whatever it does, so a
            // close listener cannot keep the dialog open.
            closeIcon.setOnClickListener(v -> {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                dialog.dismiss();
            });
        }
        if (animStyle != 0) {
            dialog.mAnimationStyle = animStyle;
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
