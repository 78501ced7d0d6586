/*
 * Tries to create the network inspection plugin by reflection once, at class load.
 */
package com.quanoto.modules.net;

/**
 * 反射创建 flipper 的网络插件，类不存在时只打印异常
 */
public final class FlipperPluginHolder {

    /**
     * Stays null when the class is absent or cannot be instantiated; the error is only printed.
     */
    public static Object plugin;

    static {
        try {
            String className = "com.facebook.flipper.plugins.network.NetworkFlipperPlugin";
            Class clz = Class.forName(className);
            Object object = clz.newInstance();
            plugin = object;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
