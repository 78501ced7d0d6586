/*
 * Loads the Flipper network plugin by reflection, so the code runs whether or not that library is
 * present, and wraps the plugin in an OkHttp interceptor on request.
 */
package com.quanoto.modules.net;

import java.lang.reflect.Constructor;

import okhttp3.Interceptor;

public class NetworkFlipperConfig {

    public static Object networkFlipperPlugin;

    static {
        try {
            // On any failure the exception is only printed and networkFlipperPlugin stays null.
            networkFlipperPlugin = Class.forName("com.facebook.flipper.plugins.network.NetworkFlipperPlugin").newInstance();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Interceptor getNetworkInterceptor() {
        try {
            Class interceptorClass = Class.forName("com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor");
            Class pluginClass = Class.forName("com.facebook.flipper.plugins.network.NetworkFlipperPlugin");
            Constructor constructor = interceptorClass.getConstructor(pluginClass);
            // If the plugin was never created, getClass throws, the catch swallows it and null is
            // returned, so callers must handle a null interceptor.
            if (pluginClass.isAssignableFrom(networkFlipperPlugin.getClass())) {
                return (Interceptor) constructor.newInstance(networkFlipperPlugin);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
