package lifecycle;

import android.content.Context;
import android.content.MutableContextWrapper;

/**
 * Lets a destroyed web view stop holding its page: a web view made on a MutableContextWrapper
 * (preloaded and later moved onto a page) is switched back to the application context.
 */
public final class WebContextCleaner {

    private WebContextCleaner() {
    }

    /**
     * Any other context is left as it is.
     */
    public static void release(Context context) {
        if (context instanceof MutableContextWrapper) {
            MutableContextWrapper wrapper = (MutableContextWrapper) context;
            wrapper.setBaseContext(wrapper.getApplicationContext());
        }
    }
}
