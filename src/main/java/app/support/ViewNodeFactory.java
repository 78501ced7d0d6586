package app.support;

import android.view.View;

/**
 * Decides which views count as nodes: a view counts while it is attached to a window.
 */
public final class ViewNodeFactory {
    private ViewNodeFactory() {
    }

    public static boolean isValidView(View view) {
        return view != null && view.getWindowToken() != null;
    }
}
