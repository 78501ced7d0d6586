/*
 * Outcome of a route invocation: its responses, a success flag, and the request code and listener
 * for an activity result, copied once from a Builder with public fields.
 */
package com.quanoto.core.center.gaia;

import com.quanoto.core.app.OnActivityResultListener;

import java.util.List;

/**
 * 路由结果
 */
public final class GaiaResult {

	public final List<GaiaResponse>		responses;

	public final boolean success;
	public final int requestCode;

	public final OnActivityResultListener	onActivityResultListener;

	private GaiaResult(Builder builder) {
		// The list itself is shared with the builder, not copied, so later edits to it show in
		// this result.
		this.responses = builder.responses;

		this.success = builder.success;
		this.requestCode = builder.requestCode;

		this.onActivityResultListener = builder.onActivityResultListener;
	}

    @Override
    public String toString() {
        return "GaiaResult{" +
                "responses=" + responses +
                ", success=" + success +
                ", requestCode=" + requestCode +
                ", onActivityResultListener=" + onActivityResultListener +
                '}';
    }

    public static final class Builder {

	    public List<GaiaResponse>		responses;

		public boolean success;
        public int requestCode;

		public OnActivityResultListener	onActivityResultListener;

		public Builder() {

		}

		public GaiaResult build(){
			return new GaiaResult(this);
		}

	}

}
