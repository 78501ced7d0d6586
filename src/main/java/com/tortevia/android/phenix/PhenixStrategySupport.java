/*
 * Supplies the image library with config values, a slow-network check and a WebP flag fixed at
 * construction. Config is read from the config center only in the main process; other processes
 * get the caller's default.
 */
package com.tortevia.android.phenix;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.taobao.orange.ConfigCenter;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OrangeConfigLocal;
import com.taobao.tao.image.IImageStrategySupport;

/**
 * 节俭模式和弱网模式适配器
 *
 */
public final class PhenixStrategySupport implements IImageStrategySupport {
    public final boolean isWebPSupported;

    public PhenixStrategySupport(boolean isWebPSupported) {
        this.isWebPSupported = isWebPSupported;
    }

    @Override
    public String getConfigString(String namespace, String key, String defaultValue) {
        // Touches the local config singleton before the config center is read
        OrangeConfigLocal localConfig = OrangeConfigLocal.mInstance;
        if (GlobalOrange.isMainProcess) {
            return ConfigCenter.mInstance.getConfig(namespace, key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    @Override
    public boolean isNetworkSlow() {
        // The network counts as slow only when the monitor reports NetworkSpeed.Slow.
        return Monitor.getNetworkSpeed() == NetworkSpeed.Slow;
    }

    @Override
    public boolean isSupportWebP() {
        return isWebPSupported;
    }
}
