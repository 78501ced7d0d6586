/*
 * Shows toast-style text by adding the platform's own notification layout straight to the window
 * manager, without using the Toast class to display it. The constructor inflates that layout and
 * prepares the window parameters. show attaches the view and posts a delayed self-cancel. cancel
 * detaches the view and releases the instance's references. A static slot holds the instance
 * currently shown, so showing another one first cancels it.
 */
package com.quanoto.base.ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.base.R;
import com.quanoto.core.util.ExceptionUtils;

public class ToastCompat {
    /**
     * The instance shown most recently; show replaces it, and any call to cancel clears it.
     */
    public static ToastCompat sLastToast;

    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mParams;
    public View mView;
    public Handler mHandler;
    public TextView mTextView;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler constructor binds to the
     * current thread's looper.
     */
    public ToastCompat(@NonNull Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Looks up the platform toast layout and its message text view by resource name, so the
        // view matches the system toast's look.
        int resId = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
        mView = LayoutInflater.from(context).inflate(resId, null);

        resId = Resources.getSystem().getIdentifier("message", "id", "android");
        mTextView = mView.findViewById(resId);

        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = R.style.Quanoto_Toast;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        mParams.setTitle("Toast");
        // Not focusable and not touchable, so the window takes no input focus and lets taps pass
        // to the screen beneath; it also keeps the screen on while shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // With bottom gravity, y is measured up from the bottom edge, so the toast sits 64dp above
        // it.
        int toastTop = AppHelper.dp2Px(64.0f);
        final int verticalGravity = Gravity.BOTTOM;
        final int gravity = Gravity.getAbsoluteGravity(verticalGravity,
                mView.getContext().getResources().getConfiguration().getLayoutDirection());
        mParams.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            mParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            mParams.verticalWeight = 1.0f;
        }
        mParams.x = 0;
        mParams.y = toastTop;

        mHandler = new Handler();
    }

    public void cancel() {
        try {
            // Removing the pending self-cancel first stops a timer from firing later on an
            // instance that a newer toast cancelled early.
            mHandler.removeCallbacks(mCancelRunnable);
            if (mView.getParent() != null) {
                mWindowManager.removeView(mView);
            }
            // show needs these references, so an instance is shown before it is cancelled, not
            // after; exceptions during removal are only logged.
            sLastToast = null;
            mParams = null;
            mWindowManager = null;
            mView = null;
            mHandler = null;
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
    }

    public void show() {
        if (sLastToast != null && sLastToast != this) {
            sLastToast.cancel();
        }
        sLastToast = this;
        // Detaching first lets a visible instance be shown again, since addView on a view that is
        // already attached throws.
        if (mView.getParent() != null) {
            mWindowManager.removeView(mView);
        }
        mWindowManager.addView(mView, mParams);
        // mDuration defaults to 0, which is Toast.LENGTH_SHORT and gives 2000 ms; any other value
        // gives 3500 ms.
        long delay = mDuration == Toast.LENGTH_SHORT ? 2000 : 3500;
        mHandler.postDelayed(mCancelRunnable, delay);
    }

    public Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public int mDuration;

}
