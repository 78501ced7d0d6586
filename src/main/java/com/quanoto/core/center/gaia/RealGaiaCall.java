/*
 * Runs one GaiaRequest through a GaiaRouter at most once, on the calling thread: it assembles the
 * interceptor list, starts the chain at index zero, and reports start, end and failure to the
 * listener from the router's call factory.
 */
package com.quanoto.core.center.gaia;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由调用Call
 */
public final class RealGaiaCall implements GaiaCall{

	public final GaiaRouter			gaiaRouter;
	public final GaiaRequest			gaiaRequest;
	public GaiaEvent<GaiaCall, GaiaResponse>	gaiaEvent;

	public boolean executed;

	public RealGaiaCall(GaiaRouter gaiaRouter, GaiaRequest gaiaRequest) {
		this.gaiaRouter = gaiaRouter;
		this.gaiaRequest = gaiaRequest;

		this.gaiaEvent = gaiaRouter.callEventFactory.create();
	}

	@Override
	public GaiaResponse enqueueSync() {
		synchronized (this) {
			// Checked under the lock so only the first enqueueSync runs; later calls return null.
			if (executed) {
				return null;
			}

			executed = true;
		}
		GaiaResponse result = null;
		if (gaiaRouter.dispatcher == null) {
			throw new NullPointerException();
		}
		try {
			gaiaEvent.start(this);
			result = getResponseWithInterceptorChain();
            gaiaEvent.end(this, result);
		} catch (GaiaException e) {
			gaiaEvent.failed(this, e);
		}
		return result;
	}

	GaiaResponse getResponseWithInterceptorChain() throws GaiaException {
		List<GaiaInterceptor> interceptors = new ArrayList<>();
		interceptors.addAll(gaiaRouter.interceptors);
		interceptors.addAll(GaiaRouter.globalInterceptors);
		// Added last so that earlier interceptors can rewrite the request before route resolution.
		interceptors.add(new RealActivityInterceptor());
		interceptors.add(new RealResponseInterceptor());

		RealGaiaInterceptorChain chain = new RealGaiaInterceptorChain(interceptors, gaiaRequest, this, 0);
		return chain.proceed(gaiaRequest);
	}

}
