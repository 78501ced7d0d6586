/*
 * Base for listeners of call events; NONE only logs the start, the end with the response, and
 * failures with their reason and stack trace, and factory wraps one listener in a Factory.
 */
package com.quanoto.core.center.gaia;

import com.quanoto.core.center.router.RouterLog;

/**
 * 路由调用事件监听器
 */
public abstract class GaiaCallListener implements GaiaEvent<GaiaCall, GaiaResponse> {

    /** 默认监听，仅打印日志 */
    public static final GaiaEvent<GaiaCall, GaiaResponse> NONE = new GaiaCallListener() {
        @Override
        public void start(GaiaCall action) {
            RouterLog.d("Call start");
        }

        @Override
        public void end(GaiaCall action, GaiaResponse response) {
            RouterLog.d("Call end, response: " + response);
        }

        @Override
        public void failed(GaiaCall action, GaiaException cause) {
            RouterLog.e("Call failed, failed exception: " + cause.getReason());
            RouterLog.printErrStackTrace(cause, null);
        }
    };

    /** 返回始终提供同一监听的工厂 */
    public static GaiaEvent.Factory<GaiaCall, GaiaResponse> factory(final GaiaEvent<GaiaCall, GaiaResponse> event) {
        // Each create returns this same instance, so every RealGaiaCall built from the factory
        // shares one listener.
        return () -> event;
    }
}
