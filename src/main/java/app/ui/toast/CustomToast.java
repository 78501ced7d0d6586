/*
 * Shows a message as a view in the activity's content frame rather than through the system toast.
 * The constructor builds one styled TextView per instance. show adds it near the bottom and posts
 * its removal to the main thread after about two or three and a half seconds, chosen by duration.
 */
package app.ui.toast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast drawn inside the activity's own window, for devices where system toasts are hidden
 * while the app's notifications are turned off.
 */
public final class CustomToast {
    private static final long SHORT_MILLIS = 2000L;
    private static final long LONG_MILLIS = 3500L;

    public final Activity activity;
    public final TextView messageView;
    /**
     * Only Toast.LENGTH_LONG selects the long delay; any other value gives the short one.
     */
    public int duration = Toast.LENGTH_SHORT;

    /**
     * This handler is bound to the main looper, so the posted removal always runs on the UI
     * thread. show itself adds the view directly, so it belongs on the main thread too.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CustomToast(Activity activity) {
        this.activity = activity;
        messageView = new TextView(activity);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(16);
        int padV = dp(10);
        messageView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(6));
        messageView.setBackground(background);
    }

    /**
     * Shows the message near the bottom of the activity and removes it after the duration.
     */
    public void show() {
        // The content frame is null before the activity has a view tree; then nothing is shown.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = dp(64);
        // messageView is a single view, so show must not run again until the earlier removal has
        // happened. A view that already has a parent cannot be added again.
        content.addView(messageView, params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(messageView);
            }
        }, duration == Toast.LENGTH_LONG ? LONG_MILLIS : SHORT_MILLIS);
    }

    private int dp(float value) {
        // Density is applied and the result truncated: 16 dp at density 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
