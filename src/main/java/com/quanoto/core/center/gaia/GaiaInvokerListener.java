/*
 * Invoker counterpart of the call listener: NONE logs the start, the end with its result, and
 * failures with their reason and stack trace.
 */
package com.quanoto.core.center.gaia;

import com.quanoto.core.center.router.RouterLog;

/**
 * 路由调用过程事件监听
 */
public abstract class GaiaInvokerListener implements GaiaEvent<GaiaInvoker, GaiaResult> {
    /**
     * Default that GaiaRouter.Builder installs for invokeEventFactory.
     */
    public static final GaiaEvent<GaiaInvoker, GaiaResult> NONE = new GaiaInvokerListener() {
        @Override
        public void start(GaiaInvoker call) {
            RouterLog.d("Invoker start");
        }

        @Override
        public void end(GaiaInvoker call, GaiaResult result) {
            RouterLog.d("Invoker end, result: " + result);
        }

        @Override
        public void failed(GaiaInvoker call, GaiaException cause) {
            RouterLog.e("Invoker failed, failed exception: " + cause.getReason());
            RouterLog.printErrStackTrace(cause, null);
        }
    };

    /** 返回始终提供同一监听的工厂 */
    public static GaiaEvent.Factory<GaiaInvoker, GaiaResult> factory(final GaiaEvent<GaiaInvoker, GaiaResult> event) {
        // create hands back this one instance every time, so all invokers share it.
        return () -> event;
    }
}
