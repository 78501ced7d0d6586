/* Stand-in for the UT analytics SDK's context (the maker's; the shrinker named it core.AnalyticsContext): the shared
 * instance and the flag that remote init has run. */
package core;

public class AnalyticsContext {
    private static final AnalyticsContext INSTANCE = new AnalyticsContext();

    public volatile boolean remoteInitDone;

    public static AnalyticsContext getInstance() {
        return INSTANCE;
    }
}
