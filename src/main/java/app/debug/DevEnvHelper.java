package app.debug;

import app.config.AppBuildConfig;

/**
 * Sets up a dev-flavour build: the debug and web-debugging flags that logging, the JSON tracer
 * and web views read are turned on. HTApplication calls it only for the dev flavour.
 */
public final class DevEnvHelper {

    private DevEnvHelper() {
    }

    public static void init() {
        AppBuildConfig.config.debug = true;
        AppBuildConfig.config.webDebuggable = true;
    }
}
