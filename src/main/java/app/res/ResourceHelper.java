package app.res;

import android.content.Context;

/**
 * Looks up resource ids by name, for the push notification layouts and views that are found by
 * name rather than through R.
 */
public final class ResourceHelper {
    private static volatile ResourceHelper instance;

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The id of the named resource of the given type in the app's package, 0 when there is none.
     */
    public int getResourceId(Context context, String name, String type) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
