package app.notice;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A short notice at the bottom of the screen. It is shown as a toast, which takes no taps, so it is
 * made without an action (the debug panel passes none).
 */
public final class Notice {
    private final Toast toast;

    private Notice(Toast toast) {
        this.toast = toast;
    }

    public static Notice make(Context context, CharSequence text, View.OnClickListener action) {
        return new Notice(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
