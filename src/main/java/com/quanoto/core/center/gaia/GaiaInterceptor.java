package com.quanoto.core.center.gaia;

/**
 * 路由拦截器
 */
public interface GaiaInterceptor {

	/**
	 * Return a non-null response. Calling chain.proceed() more than once throws.
	 */
	GaiaResponse intercept(Chain chain) throws GaiaException;

	interface Chain {

		/** The request this link of the chain carries. */
		GaiaRequest request();

		/** Hands the request, possibly rewritten, to the next interceptor. */
		GaiaResponse proceed(GaiaRequest gaiaRequest) throws GaiaException;
	}
}
