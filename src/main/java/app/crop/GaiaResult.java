/*
 * Reports the outcome of a RealInvoker run: the responses it launched, whether it succeeded, and
 * the request code and result callback it used.
 */
package app.crop;

import app.activity.ActivityResultCallback;

import java.util.List;

public final class GaiaResult {
    /**
     * RealInvoker passes in its own responses list, so this field points to that same list object
     * and is not a snapshot.
     */
    public final List<GaiaResponse> responses;
    /**
     * The request code is -1 when the invoker was given no result listener.
     */
    public final int requestCode;
    public final ActivityResultCallback resultListener;
    public final boolean success;

    public static final class Builder {
        public List<GaiaResponse> responses;
        public int requestCode;
        public ActivityResultCallback resultListener;
        public boolean success;

        public Builder() {
        }

        public final GaiaResult build() {
            return new GaiaResult(this);
        }
    }

    public GaiaResult(Builder builder) {
        this.responses = builder.responses;
        this.success = builder.success;
        this.requestCode = builder.requestCode;
        this.resultListener = builder.resultListener;
    }

    @Override
    public final String toString() {
        return "GaiaResult{responses=" + this.responses + ", success=" + this.success + ", requestCode=" + this.requestCode + ", onActivityResultListener=" + this.resultListener + '}';
    }
}
