/*
 * Runnable singleton that passes the config held in HomeGrayManager to startGray on every
 * registered listener. It does nothing while no config is held.
 */
package com.quanoto.modules.home;

import com.quanoto.modules.home.model.HomeGrayConfig;

public final class GrayStartTask implements Runnable {
    public static final GrayStartTask instance = new GrayStartTask();

    @Override
    public final void run() {
        HomeGrayConfig config = HomeGrayManager.config;
        if (config != null) {
            config.toString();
            for (HomeGrayManager.GrayListener listener : HomeGrayManager.listeners) {
                listener.startGray(config);
            }
        }
    }
}
