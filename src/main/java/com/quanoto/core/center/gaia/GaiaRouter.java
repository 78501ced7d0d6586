/*
 * Router setup: an interceptor list fixed at build time, a dispatcher, and factories for call and
 * invoker event listeners, plus one process-wide list of global interceptors. RealGaiaCall runs
 * this router's interceptors first, then the global ones, then RealActivityInterceptor and
 * RealResponseInterceptor.
 */
package com.quanoto.core.center.gaia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 路由管理类
 */
public class GaiaRouter {

	public static final List<GaiaInterceptor>		globalInterceptors;
	static {
		globalInterceptors = new ArrayList<>();
	}

	public final List<GaiaInterceptor>		interceptors; // 拦截器
	public final GaiaDispatcher			dispatcher;
	public final GaiaEvent.Factory<GaiaCall, GaiaResponse>				callEventFactory;
	public final GaiaEvent.Factory<GaiaInvoker, GaiaResult>				invokeEventFactory;

	private GaiaRouter(Builder builder) {
		// Copied and made read-only, so adding to the builder's list after build leaves this
		// router unchanged.
		this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));

		this.dispatcher = builder.dispatcher;
		this.callEventFactory = builder.callEventFactory;
		this.invokeEventFactory = builder.invokeEventFactory;
	}

	/** 添加全局拦截 */
	public static synchronized void addGlobalInterceptor(GaiaInterceptor interceptor) {
		// Duplicates by equals are skipped, so adding one interceptor twice registers it only
		// once.
		if (!globalInterceptors.contains(interceptor)) {
			globalInterceptors.add(interceptor);
		}
	}

	/**
	 * Returns a new builder to create a router.
	 */
	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {

		public List<GaiaInterceptor> interceptors;

        public GaiaDispatcher dispatcher;
        public GaiaEvent.Factory<GaiaCall, GaiaResponse> callEventFactory;
        public GaiaEvent.Factory<GaiaInvoker, GaiaResult> invokeEventFactory;

		public Builder() {
			interceptors = new ArrayList<>();
            dispatcher = new GaiaDispatcher();
            // Both defaults only log events.
            callEventFactory = GaiaCallListener.factory(GaiaCallListener.NONE);
            invokeEventFactory = GaiaInvokerListener.factory(GaiaInvokerListener.NONE);
		}

		public GaiaRouter build() {
			return new GaiaRouter(this);
		}

	}
}
