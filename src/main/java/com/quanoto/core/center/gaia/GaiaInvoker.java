/*
 * Invokes a route, reporting a GaiaResult by callback or by return.
 */
package com.quanoto.core.center.gaia;

/**
 * 路由调用Invoker（约定好调用方式和结果）
 */
public interface GaiaInvoker {

	void invokeSync(GaiaInvokerCallback callback);

	GaiaResult invokeSync();

}
