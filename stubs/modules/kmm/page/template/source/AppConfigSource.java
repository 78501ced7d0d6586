/* Stand-in for modules.kmm.page.template.source.AppConfigSource (the maker's page-template config source, not in the tree): no remote config is read, and no context is handed in, so callers fall back to their defaults. */
package modules.kmm.page.template.source;

import android.content.Context;
import java.lang.ref.WeakReference;

public final class AppConfigSource {
    /** Set by the app's start in the maker's build; nothing in this tree sets it. */
    public static WeakReference<Context> contextRef;

    public static final ConfigReader configReader = new ConfigReader();

    private AppConfigSource() { }

    public static final class ConfigReader {
        /** Nothing remote is read: no value for any key. */
        public String getString(String key) { return null; }
    }
}
