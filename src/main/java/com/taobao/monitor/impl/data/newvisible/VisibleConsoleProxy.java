/*
 * Single entry point for visibility console output that delegates to either a no-op console or an
 * ActivityConsoleManager. The choice is fixed once, when the singleton is built.
 */
package com.taobao.monitor.impl.data.newvisible;

import com.taobao.monitor.impl.common.DynamicConstants;

public class VisibleConsoleProxy implements IConsole {

    public IConsole realConsole = new IConsole() {
        @Override
        public void showInfo(String info) {

        }
    };

    private VisibleConsoleProxy() {
        // The flag is read only once, when Holder is first used; later changes to needFileLog have
        // no effect.
        if (DynamicConstants.needFileLog) {
            realConsole = new ActivityConsoleManager();
        }
    }


    @Override
    public void showInfo(String info) {
        realConsole.showInfo(info);
    }

    /**
     * The nested holder class builds the instance lazily on first access, with class
     * initialisation making it thread-safe.
     */
    public static class Holder {
        public static final VisibleConsoleProxy INSTANCE = new VisibleConsoleProxy();
    }
}
