package app.config;

/**
 * The build and run flags of the app (debug, version, channel, server clock offset). InitTask
 * fills them at start; one instance serves under every name that callers read it by.
 */
public final class AppBuildConfig {
    public static final AppBuildConfig config = new AppBuildConfig();
    public static final AppBuildConfig instance = config;
    public static final AppBuildConfig options = config;
    public static final AppBuildConfig env = config;
    public static final AppBuildConfig buildInfo = config;

    public boolean debug;
    public boolean isQA;
    /** True for the pre-release server environment. */
    public boolean preRelease;
    public boolean webDebuggable;
    public int retryCount;
    public int versionCode;
    public String versionName = "";
    public String appChannel = "";
    /**
     * Server clock minus local clock, in milliseconds; DateUtils adds it to the local time.
     */
    public long timeOffset;

    private AppBuildConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getChannelId() {
        return appChannel;
    }

    public void setChannelId(String channelId) {
        this.appChannel = channelId;
    }

    /**
     * The version as the user agent shows it.
     */
    public String getVersionTag() {
        return versionName;
    }
}
