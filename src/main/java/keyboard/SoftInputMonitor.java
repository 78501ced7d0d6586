package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard: while the listener is registered on
 * rootView's tree observer, each layout compares the visible height with the root height and
 * tells keyboardListener when the keyboard comes up (more than a quarter of the root hidden) or
 * goes away.
 */
public final class SoftInputMonitor {
    public final View rootView;
    public boolean keyboardShown;
    public OnKeyboardListener keyboardListener;
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onLayout;

    public SoftInputMonitor(Activity activity) {
        this.rootView = activity.findViewById(android.R.id.content);
    }

    private void onLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = rootView.getRootView().getHeight();
        int hidden = rootHeight - visible.bottom;
        boolean shown = rootHeight > 0 && hidden > rootHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (keyboardListener != null) {
            if (shown) {
                keyboardListener.onKeyboardShow(hidden);
            } else {
                keyboardListener.onKeyboardHide();
            }
        }
    }

    /**
     * Both calls do nothing unless overridden.
     */
    public interface OnKeyboardListener {
        default void onKeyboardShow(int keyboardHeight) {
        }

        default void onKeyboardHide() {
        }
    }
}
