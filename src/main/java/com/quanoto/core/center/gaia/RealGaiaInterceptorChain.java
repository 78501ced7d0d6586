/*
 * One link of the interceptor chain: proceed runs the interceptor at index with a fresh link for
 * index + 1, so each interceptor reaches the next one by calling proceed on the link it was given.
 */
package com.quanoto.core.center.gaia;

import java.util.List;

/**
 * 路由拦截调用链
 */
public final class RealGaiaInterceptorChain implements GaiaInterceptor.Chain {

	public final List<GaiaInterceptor> 	interceptors;
	/** 发出请求 */
	public final GaiaRequest 						gaiaRequest;
	/** 内部实际发出请求Call */
	public final GaiaCall							gaiaCall;
	public final int						index;
	public int 							calls;

	public RealGaiaInterceptorChain(List<GaiaInterceptor> interceptors, GaiaRequest gaiaRequest, GaiaCall gaiaCall, int index) {
		this.interceptors = interceptors;
		this.gaiaRequest = gaiaRequest;
		this.gaiaCall = gaiaCall;
		this.index = index;
	}

	@Override
	public GaiaRequest request() {
		return gaiaRequest;
	}

	/** 责任人调用，负责执行当前拦截器下一个拦截器 */
	@Override
	public GaiaResponse proceed(GaiaRequest gaiaRequest) throws GaiaException {
		// Proceeding past the last interceptor throws, so the final interceptor must answer
		// without calling proceed.
		if (index >= interceptors.size()) throw new IndexOutOfBoundsException();

		calls++;

		// calls counts proceed on this link; a second call throws and names the interceptor at
		// index - 1, which received this link.
		if (calls > 1) {
			throw new IllegalStateException("gaia interceptor " + interceptors.get(index - 1)
					+ " must call proceed() exactly once");
		}

		// Call the next interceptor in the chain.
		RealGaiaInterceptorChain next = new RealGaiaInterceptorChain(
				interceptors, gaiaRequest, gaiaCall, index + 1);
		GaiaInterceptor interceptor = interceptors.get(index);
		GaiaResponse response = interceptor.intercept(next);

		// Confirm that the next interceptor made its required call to chain.proceed().
		if (response == null && index + 1 < interceptors.size() && next.calls != 1) {
			// A null response from a non-final interceptor that missed or repeated proceed is
			// reported as misuse before the plain null check.
			throw new IllegalStateException("gaia interceptor " + interceptor
					+ " must call proceed() exactly once");
		}

		// Confirm that the intercepted response isn't null.
		if (response == null) {
			throw new NullPointerException(
					"interceptor " + interceptor + " returned null");
		}

		return response;
	}
}
