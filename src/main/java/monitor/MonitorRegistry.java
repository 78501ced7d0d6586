package monitor;

/**
 * The web container's monitors, set by the host that watches the JS bridge; none is set by
 * default, and callers skip reporting then.
 */
public final class MonitorRegistry {

    /**
     * Told of each JS bridge call's outcome.
     */
    public interface JsBridgeMonitor {
        void onJsBridgeReturn(String url, String objectName, String methodName, String retCode, String result);
    }

    public static volatile JsBridgeMonitor jsBridgeMonitor;

    private MonitorRegistry() {
    }

    public static JsBridgeMonitor getJsBridgeMonitor() {
        return jsBridgeMonitor;
    }
}
