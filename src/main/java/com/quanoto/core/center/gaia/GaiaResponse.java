/*
 * What an interceptor returns for a request: the request answered, the intent and destination
 * produced, a weakly held context and a handled flag, all copied from a Builder whose public
 * fields the interceptor fills.
 */
package com.quanoto.core.center.gaia;

import android.content.Context;
import android.content.Intent;

import com.quanoto.base.util.UrlUtils;

import java.lang.ref.WeakReference;

/**
 * 路由响应
 */
public final class GaiaResponse {

	public final WeakReference<Context> 	contextRef;

	public final GaiaRequest				request;
	public final Intent 					intent;
	public final Class<?> 					destination;

	public final boolean handled;

	private GaiaResponse(Builder builder) {
		this.contextRef		= builder.contextRef;
		this.request		= builder.request;
		this.intent			= builder.intent;
		this.destination	= builder.destination;

		this.handled		= builder.handled;
	}

	@Override
	public String toString() {
		// Reads the context through its weak reference and leaves out handled.
		return "GaiaResponse{" +
				"context=" + (contextRef != null ? contextRef.get() : null) +
				", request=" + request +
				", intent=" + UrlUtils.intentToString(intent) +
				", destination=" + destination +
				'}';
	}

	public static final class Builder {

		public WeakReference<Context> 	contextRef;

		public GaiaRequest				request;
		public Intent 					intent;
		public Class<?> 				destination;

		public boolean handled;

		/**
		 * The interceptors of the router chain create a Builder for the response they give.
		 */
		public Builder() { }

		/**
		 * A builder may be built more than once; each response keeps the field values as they are
		 * at that moment.
		 */
		public GaiaResponse build() {
			return new GaiaResponse(this);
		}
	}

}
