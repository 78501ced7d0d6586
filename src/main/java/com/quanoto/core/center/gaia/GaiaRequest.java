/*
 * Route request whose final fields are copied once from a Builder; interceptors rewrite a request
 * by turning it back into a builder with build(), editing fields and building a new one.
 */
package com.quanoto.core.center.gaia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanoto.annotation.model.Route;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.center.router.RouterLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 路由请求
 */
public final class GaiaRequest {

	public static Context sApplication;

	/**
	 * A null reference means no context was ever set, unlike a reference whose context has been
	 * collected.
	 */
	public final WeakReference<Context>			contextRef;
	public final Uri								request;
	public final int								launchFlags;
	public final Intent 							extras;
	public final Route								route;
	public final Intent 							intent;
	public final Class<? extends Activity>			destination;
	public final String[] 							permissions;

	private GaiaRequest(Builder builder) {
		this.contextRef	= builder.contextRef;
		this.request	= builder.request;
		this.launchFlags= builder.launchFlags;
		this.extras		= builder.extras;
		this.route		= builder.route;
		this.intent		= builder.intent;
		this.destination= builder.destination;
		if (destination != null) {
			RouterLog.d("GaiaRequest: destination -> " + destination.getName());
		}
		this.permissions= builder.permissions;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Copies references, not contents, so the returned builder shares this request's extras Intent
	 * and permissions array; calling data on it also changes this request's extras.
	 */
	public Builder build() {
		Builder builder = new Builder();
		builder.contextRef	= this.contextRef;
		builder.request		= this.request;
		builder.launchFlags	= this.launchFlags;
		builder.extras		= this.extras;
		builder.route		= this.route;
		builder.intent		= this.intent;
		builder.destination	= this.destination;
		builder.permissions	= this.permissions;
		return builder;
	}

	/**
	 * Returns a context.
	 *
	 * @return A context on success, null otherwise
	 * @throws GaiaException 未提供Context时抛出
	 */
	public Context getContext() throws GaiaException {
		// With no context set this throws code 2; a collected context returns null instead, which
		// RealActivityInterceptor turns into code 1.
		if (contextRef == null) {
			throw new GaiaException(2);
		}
		return contextRef.get();
	}

	@Override
	public String toString() {
		return "GaiaRequest{" +
				"context=" + (contextRef != null ? contextRef.get() : null) +
				", request=" + request +
				", launchFlags=" + launchFlags +
				", extras=" + UrlUtils.intentToString(extras) +
				", route=" + route +
				", intent=" + intent +
				", destination=" + destination +
				'}';
	}

	/**
	 * Fields are public, so route, intent, destination, launchFlags and permissions are set by
	 * direct assignment.
	 */
	public static final class Builder {
		public WeakReference<Context>			contextRef;
		public Uri								request;
		public int								launchFlags;
		public Intent 							extras;
		public Route							route;
		public Intent 							intent;
		public Class<? extends Activity> 		destination;
		public String[] 						permissions;

		private Builder() {
			// Starts non-null so that data can add extras at once.
			extras = new Intent();
		}

		public Builder context(Context context) {
			this.contextRef = new WeakReference<>(context);
			return this;
		}

		public Builder data(String key, Serializable data) {
			// Values that UrlUtils.isPrimitiveType accepts are stored as their String form, so
			// readers must fetch those values as strings.
			extras.putExtra(key, ((UrlUtils.isPrimitiveType(data))? String.valueOf(data) : data));
			return this;
		}

		public Builder request(String request) {
			try {
				// A null argument throws at trim inside the try; the error is logged and request
				// stays as it was.
				this.request = Uri.parse(request.trim());
			} catch (Exception e) {
				RouterLog.e("Not a valid url, please have a check: " + request);
			}
			return this;
		}

		public GaiaRequest build() {
			return new GaiaRequest(this);
		}
	}
}
