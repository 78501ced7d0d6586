package app.support2;

import com.quanoto.app.ChannelUtils;

/**
 * What the debug panel shows about the running build. This build records no flavor, commit or
 * build time, so those read empty.
 */
public final class BuildInfo {
    public static final int versionCode = ChannelUtils.getCurrentVersionCode();
    public static final String flavor = "";
    public static final String flavorVariant = "";
    public static final String gitCommit = "";
    public static final String commitAuthor = "";
    public static final String buildTime = "";

    private BuildInfo() {
    }
}
