/* Stand-in for modules.kmm.page.template.source.report.ConfigReporter (the maker's config-use analytics, not in the tree): logs which config entry was asked for. */
package modules.kmm.page.template.source.report;

import android.util.Log;

public final class ConfigReporter {
    private ConfigReporter() { }

    public static void report(String name, String path, String extra) {
        Log.d("ConfigReporter", path + " -> " + name + (extra == null ? "" : " " + extra));
    }
}
