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

    /**
     * Whether the drawer that holds this view is open: asks the parent drawer layout (support or
     * androidx) through its isDrawerOpen(View); false when the parent is no drawer layout.
     */
    public static boolean isDrawerOpen(View view) {
        Object parent = view.getParent();
        if (parent == null) {
            return false;
        }
        try {
            return (Boolean) parent.getClass().getMethod("isDrawerOpen", View.class).invoke(parent, view);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
