package appbuild;

import com.quanoto.app.ChannelUtils;
import com.quanoto.app.YiupinApplication;
import com.quanoto.base.util.UrlUtils;

/**
 * The build settings of the standalone module builds (SearchApp, ShopkeeperApp): the same flavour,
 * build type and debug flag as the app's own build, which the code reads from UrlUtils.
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    public static void init() {
        UrlUtils.DEBUG = ChannelUtils.DEBUG;
        UrlUtils.FLAVOR = YiupinApplication.FLAVOR;
        UrlUtils.BUILD_TYPE = YiupinApplication.BUILD_TYPE;
    }
}
