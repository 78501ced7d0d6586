package config;

/**
 * Switches of the page monitors: page flows and the flow monitor on, page-load measuring of every
 * page off (only sampled pages), until a setting changes them.
 */
public final class AppConfig {
    /**
     * PageTracker starts page flows only while this is on.
     */
    public static boolean enabled = true;
    /**
     * DeviceInfo makes the page-flow monitor only while this is on.
     */
    public static boolean monitorEnabled = true;
    /**
     * Page-load measuring for every page; when off, only the sampled pages are measured.
     */
    public static boolean needPageLoad = false;

    private AppConfig() {
    }
}
