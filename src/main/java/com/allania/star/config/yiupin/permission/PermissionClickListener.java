/*
 * Handles a click by passing the stored permissions to a PermissionRequestInterceptor, together
 * with the clicked view and the fixed value 1. When no interceptor was supplied, it shows the
 * PermissionFallback screen for the stored context instead.
 */
package com.allania.star.config.yiupin.permission;

import android.content.Context;
import android.view.View;

import util.PermissionFallback;
import app.permission2.PermissionRequestInterceptor;

public final class PermissionClickListener implements View.OnClickListener {

	public final PermissionRequestInterceptor listener;

	public final String[] permissions;

	public final Context context;

	public PermissionClickListener(PermissionRequestInterceptor listener, String[] permissions, Context context) {
		this.listener = listener;
		this.permissions = permissions;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		PermissionRequestInterceptor listener = this.listener;
		String[] permissions = this.permissions;
		Context context = this.context;
		// A null interceptor is allowed and sends the click to the fallback, which uses only the
		// context.
		if (listener != null) {
			listener.onPermissionsRequested(view, 1, permissions);
		} else {
			PermissionFallback.showFallback(context);
		}
	}
}
