/*
 * Bottom-anchored, full-width sheet built from one layout. The constructor binds the title bar,
 * container and buttons, sets the closing animation, and computes a default height limit of two
 * thirds of the screen. Left, right and close all cancel the dialog, and, unlike the base, a touch
 * outside it also cancels. BottomDialogLayoutListener reads the parent layout and the two height
 * fields to size the sheet.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.base.R;

public class QuanotoBottomDialog extends QuanotoBaseDialog {

    public TextView mLeft, mRight, mTitle;
    public ImageView mClose, mBack;
    public View mTitleDivider;
    public LinearLayout mParentLayout;
    public FrameLayout mContainer;
    /**
     * Multiplied before dividing to keep integer precision, so a 1800 screen gives 1200; it
     * applies only when no custom height is set.
     */
    public int defaultLimitHeight;
    /**
     * A positive value replaces the measured height outright; zero, the default, keeps the limit
     * rule.
     */
    public int customHeight;

    public QuanotoBottomDialog(@NonNull Context context) {
        super(context, R.style.Quanoto_Bottom_Dialog);
        setContentView(R.layout.quanoto_common_bottom_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Overrides the base constructor's setting, so a touch above the sheet cancels it.
        setCanceledOnTouchOutside(true);

        mParentLayout = (LinearLayout) findViewById(R.id.bottom_dialog_parent_layout);
        findViewById(R.id.bottom_dialog_title_layout);
        mLeft = (TextView) mParentLayout.findViewById(R.id.bottom_dialog_left);
        mRight = (TextView) mParentLayout.findViewById(R.id.bottom_dialog_right);
        mBack = (ImageView) mParentLayout.findViewById(R.id.bottom_dialog_back);
        mClose = (ImageView) mParentLayout.findViewById(R.id.bottom_dialog_close);
        mTitle = (TextView) mParentLayout.findViewById(R.id.bottom_dialog_title);
        mTitleDivider = mParentLayout.findViewById(R.id.bottom_dialog_title_divider);
        mParentLayout.findViewById(R.id.bottom_dialog_button_divider);
        TextView message = (TextView) mParentLayout.findViewById(R.id.bottom_dialog_message);
        mContainer = (FrameLayout) mParentLayout.findViewById(R.id.bottom_dialog_container);
        Button negativeButton = (Button) mParentLayout.findViewById(R.id.bottom_dialog_neg_button);
        Button positiveButton = (Button) mParentLayout.findViewById(R.id.bottom_dialog_pos_button);
        mLeft.setOnClickListener(cancelClick);
        mRight.setOnClickListener(cancelClick);
        mClose.setOnClickListener(cancelClick);

        mAnimationStyle = R.style.dialog_anim_bottom_close_style;

        defaultLimitHeight = AppHelper.getScreenHeight() * 2 / 3;
    }

    @Override
    public void onBackPressed() {
        // A visible back icon consumes the back key by running its own click; otherwise the
        // default cancel runs.
        if (mBack.getVisibility() == View.VISIBLE) {
            mBack.performClick();
        } else {
            super.onBackPressed();
        }
    }
}
