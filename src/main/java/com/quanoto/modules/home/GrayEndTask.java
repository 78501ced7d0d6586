/*
 * Runnable singleton that passes the config held in HomeGrayManager to endGray on every registered
 * listener. It does nothing while no config is held.
 */
package com.quanoto.modules.home;

import com.quanoto.modules.home.model.HomeGrayConfig;

public final class GrayEndTask implements Runnable {
    public static final GrayEndTask instance = new GrayEndTask();

    @Override
    public final void run() {
        HomeGrayConfig config = HomeGrayManager.config;
        if (config != null) {
            config.toString();
            for (HomeGrayManager.GrayListener listener : HomeGrayManager.listeners) {
                listener.endGray(config);
            }
        }
    }
}
