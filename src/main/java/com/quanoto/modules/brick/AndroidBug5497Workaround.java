/*
 * Shrinks the activity's content frame to the visible window area while the soft keyboard is up,
 * and restores MATCH_PARENT when it goes away. The constructor reads the bar heights and builds a
 * KeyboardListener only for the top activity, and registerListener must then attach it to the
 * content's view tree. On each layout pass the listener compares the visible bottom edge with the
 * last one seen, resizes through the shared mContentLp and reports to mListener.
 */
package com.quanoto.modules.brick;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.AppHelper;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.base.util.DeviceInfoUtils;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.modules.brick.component.TitleActivity;

/**
 * 输入法弹起时根据可见区域调整content的高度，收起时恢复为MATCH_PARENT
 */
public class AndroidBug5497Workaround {
    public int mStatusBarHeight;
    public int mSmartBarHeight;

    public FrameLayout mContent;
    public LinearLayout.LayoutParams mContentLp;
    public KeyboardListener keyboardListener;

    public OnKeyboardStateChangeListener mListener;

    /**
     * 先remove输入法变化监听器，然后add自己的监听器
     */
    public void registerListener() {
        // Removing before adding keeps repeated calls from attaching the listener twice; with no
        // listener built, nothing happens.
        if (mContent != null && keyboardListener != null) {
            mContent.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            mContent.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    public AndroidBug5497Workaround(Activity activity) {
        setStatusBarHeight(activity);
        if (DeviceInfoUtils.hasSmartBar()) {
            mSmartBarHeight = DeviceInfoUtils.getSmartBarHeight(activity);
        }
        mContent = (FrameLayout) activity.findViewById(android.R.id.content);
        // For any activity but the top one, keyboardListener and mContentLp stay null.
        if (mContent != null && activity == ActivityUtils.getTopActivity()) {
            keyboardListener = new KeyboardListener(activity);
            if (mContent.getLayoutParams() != null) {
                // The cast requires LinearLayout.LayoutParams; the same object is later changed in
                // place and set back.
                mContentLp = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            } else {
                mContentLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 沉浸式标题或全屏时statusBar高度置为0
     */
    public final void setStatusBarHeight(Activity activity) {
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        // Zeroed for an immersive TitleActivity or when bit 1024 of the window flags is set, so
        // the resize does not subtract that bar.
        if ((StatusBarUtils.isImmersiveTitle() && activity instanceof TitleActivity && ((TitleActivity)activity).isImmersiveTitle())
                || (activity != null && activity.getWindow() != null && activity.getWindow().getAttributes() != null &&
                ((activity.getWindow().getAttributes().flags & 1024) == 1024))) {
            mStatusBarHeight = 0;
        }
    }

    /**
     * Starts at 0, so the first layout pass always takes one of the branches.
     */
    public int usableHeightPrevious;

    public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final Activity activity;

        public KeyboardListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Recomputed each pass so changes in title or window flags apply before resizing.
            setStatusBarHeight(activity);
            possiblyResizeChildOfContent();
        }

        private void possiblyResizeChildOfContent() {
            Rect r = new Rect();
            mContent.getWindowVisibleDisplayFrame(r);
            int usableHeightNow = r.bottom;
            if (usableHeightNow != usableHeightPrevious) {
                int screenHeight = AppHelper.getScreenHeight();
                int heightDifference = screenHeight - usableHeightNow;
                // A gap over a quarter of the screen counts as shown: screen 1920 and bottom 1100
                // give 820 > 480, so with a 60 status bar and no smart bar the height is 1920 -
                // 820 - 60 - 0 = 1040.
                if (heightDifference > (screenHeight / 4)) {
                    // keyboard probably just became visible
                    mContentLp.height = screenHeight - heightDifference - mStatusBarHeight - mSmartBarHeight;
                    mContent.setLayoutParams(mContentLp);
                    if (mListener != null) {
                        // Both callbacks receive the content height.
                        mListener.showKeyboard(mContentLp.height);
                    }
                } else {
                    // keyboard probably just became hidden
                    mContentLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    mContent.setLayoutParams(mContentLp);
                    // Read 100 ms later so the measured height reflects the MATCH_PARENT layout.
                    mContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null && mContent != null) {
                                mListener.hideKeyboard(mContent.getMeasuredHeight());
                            }
                        }
                    }, 100);
                }
                // Updated only on change, so layouts with the same bottom skip resizing and
                // callbacks.
                usableHeightPrevious = usableHeightNow;
            }
        }
    }

    public static interface OnKeyboardStateChangeListener {
        public void showKeyboard(int keyBoardHeight);
        public void hideKeyboard(int keyBoardHeight);
    }
}
