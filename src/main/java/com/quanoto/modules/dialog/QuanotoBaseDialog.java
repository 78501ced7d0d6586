/*
 * Base dialog that neither shows nor dismisses once its context is no longer alive, and logs
 * exceptions from either call instead of throwing them. After showing, it applies an optional
 * window animation. Subclasses get a shared listener that cancels the dialog and a cancel overload
 * taking a button index.
 */
package com.quanoto.modules.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.quanoto.base.util.ActivityUtils;
import com.quanoto.core.async.Lifeful;

public class QuanotoBaseDialog extends Dialog {
    public QuanotoBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    public interface OnButtonClick {
        /**
         * 按钮被点击
         */
        void onClick();
    }

    /**
     * -1 keeps the theme's animation; any other value is applied right after super.show, so it
     * must be set before show.
     */
    public int mAnimationStyle = -1;
    public View.OnClickListener cancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    /**
     * The index is ignored; the call is a plain cancel.
     */
    public void cancel(int which) {
        super.cancel();
    }

    /**
     * A Lifeful context decides through isAlive, an Activity through ActivityUtils; any other
     * context always allows.
     */
    public final boolean checkAllow() {
        Context ctx = getContext();
        if (ctx instanceof Lifeful) {
            return ((Lifeful) ctx).isAlive();
        } else if (ctx instanceof Activity) {
            return ActivityUtils.activityIsAlive(ctx);
        }
        return true;
    }

    @Override
    public void dismiss() {
        if (!checkAllow()) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (!checkAllow()) {
            return;
        }
        try {
            super.show();
            if (mAnimationStyle != -1) {
                getWindow().setWindowAnimations(mAnimationStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
