package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The base of the app's popups (push message, picker folders, title menu): a PopupWindow made empty,
 * for a context, or around its content view.
 */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow() {
        super();
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(View contentView) {
        super(contentView);
    }
}
