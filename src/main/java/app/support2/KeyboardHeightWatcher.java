/*
 * Resizes the activity's content frame while the soft keyboard is open and reports heights to a
 * HeightCallback. The constructor prepares a global-layout listener only when the activity is on
 * top of ActivityStack, and registerListener must be called afterward to attach it. On each layout
 * pass the visible display frame is compared with the screen height. When the keyboard is judged
 * open, the content is shrunk to fit the visible area; otherwise the content returns to full
 * height and its height is reported after a delay.
 */
package app.support2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quanoto.modules.brick.component.TitleActivity;

import app.util.ActivityStack;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

// 调整键盘 edittext 高度
public final class KeyboardHeightWatcher {

    public interface HeightCallback {
        void onViewHeight(int height);

        void onKeyboardVisible(int keyboardHeight);
    }

    public int statusBarHeight, navBarHeight;
    public FrameLayout contentView;
    public HeightCallback callback;
    public LayoutListener layoutListener;
    public LinearLayout.LayoutParams contentParams;

    public KeyboardHeightWatcher(Activity activity) {
        resolveStatusBarHeight(activity);
        if (DeviceUtils.isSmartBarDevice())
            navBarHeight = DeviceUtils.getActionButtonMinHeight(activity);
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);

        // layoutListener and contentParams are set together, so onGlobalLayout, which is reached
        // only through the listener, always has contentParams.
        if (contentView != null && activity == ActivityStack.getTopActivity()) {
            layoutListener = new LayoutListener(activity);
            if(contentView.getLayoutParams() != null) {
                contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            }else{
                // -1 is MATCH_PARENT for both width and height.
                contentParams = new LinearLayout.LayoutParams(-1,-1);
            }
        }
    }

    public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final Activity activity;

        public LayoutListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // Recomputed on every pass, so a window that enters or leaves fullscreen gets the
            // current status bar height before resizing.
            resolveStatusBarHeight(activity);

            KeyboardHeightWatcher.this.onGlobalLayout();
        }
    }
    public void resolveStatusBarHeight(Activity activity) {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        if (StatusBarUtils.hasExtraHeight() && activity instanceof TitleActivity)
            if (((TitleActivity) activity).isImmersiveTitle())
                statusBarHeight = 0;
        // A fullscreen window has no status bar space to subtract.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getAttributes() != null)
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
                statusBarHeight = 0;
    }

    public void registerListener() {
        if(contentView != null && layoutListener != null) {
            // Removing before adding keeps repeated calls from registering the listener twice.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public int lastBottom;

    void onGlobalLayout() {
        Rect availableBounds = new Rect();
        contentView.getWindowVisibleDisplayFrame(availableBounds);
        int bottom = availableBounds.bottom;
        // setLayoutParams triggers more layout passes. Skipping unchanged bottoms stops them from
        // being reprocessed, and since lastBottom starts at 0, the first pass runs.
        if (bottom != lastBottom) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int diff = screenHeight - bottom;
            // keyboard counts as shown once it covers more than a quarter of the screen
            if (diff > screenHeight / 4) {
                // Example: with screenHeight 1920 and bottom 1100, diff is 820, which exceeds 480,
                // so the height is 1920 - 820 - 60 (status bar) - 0 = 1040.
                contentParams.height = screenHeight - diff - statusBarHeight - navBarHeight;
                contentView.setLayoutParams(contentParams);
                if(callback != null)
                    callback.onKeyboardVisible(contentParams.height);
            } else {
                contentParams.height = -1;
                contentView.setLayoutParams(contentParams);
                // Delayed so the callback sees the height measured after the full-height layout.
                contentView.postDelayed(new DelayedHeightReporter(this), 100L);
            }

            lastBottom = bottom;
        }
    }
}
