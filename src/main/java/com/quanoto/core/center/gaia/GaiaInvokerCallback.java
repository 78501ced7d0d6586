package com.quanoto.core.center.gaia;

/**
 * 路由调用异步回调
 */
public interface GaiaInvokerCallback {

	/**
	 * Invoked when a route call has been successfully invoked
	 *
	 * @param invoker the invoker for this call
	 * @param response the decoded response
	 */
	void onInvoked(GaiaInvoker invoker, GaiaResult response);

	/**
	 * Invoked when a route call has exception.
	 *
	 * @param invoker the invoker for this call
	 * @param response the decoded response
	 * @param e the exception that occurred while processing this call.
	 */
	void onFailed(GaiaInvoker invoker, GaiaResult response, Exception e);
}
