/*
 * Turns an upward swipe on the push popup into its slide-out dismissal. Action 0 (ACTION_DOWN)
 * records the y and returns false so clicks still work; action 1 (ACTION_UP) from y 300 to 240
 * gives -60, past the -50 px threshold, so the popup slides out and the event is consumed.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PopupTouchListener implements View.OnTouchListener {

    public final PushMessagePopup popup;

    public PopupTouchListener(PushMessagePopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PushMessagePopup popup = this.popup;
        Objects.requireNonNull(popup);
        switch (event.getAction()) {
            case 0:
                popup.lastTouchY = event.getRawY();
                return false;
            case 1:
                if (event.getRawY() - popup.lastTouchY <= -50.0f) {
                    popup.dismissing = true;
                    popup.slideOutAndDismiss();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
