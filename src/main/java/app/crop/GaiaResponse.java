/*
 * Immutable holder for the outcome of routing one request: the original GaiaRequest, the Intent to
 * launch, its destination class, the context and a resolved flag. RealInvoker reads the context
 * and intent of its last response to start activities.
 */
package app.crop;

import android.content.Context;
import android.content.Intent;

import app.core.AppSupport;

import java.lang.ref.WeakReference;

public final class GaiaResponse {
    public final WeakReference<Context> context;
    public final Class<?> destination;
    public final Intent intent;
    public final GaiaRequest request;
    public final boolean resolved;

    /**
     * Has no build method; callers fill in the fields and pass the builder to the GaiaResponse
     * constructor.
     */
    public static final class Builder {
        public WeakReference<Context> context;
        public Class<?> destination;
        public Intent intent;
        public GaiaRequest request;
        public boolean resolved;
    }

    public GaiaResponse(Builder builder) {
        this.context = builder.context;
        this.request = builder.request;
        this.intent = builder.intent;
        this.destination = builder.destination;
        this.resolved = builder.resolved;
    }

    @Override
    public final String toString() {
        // The context prints as null both when none was set and when it has already been
        // collected.
        WeakReference<Context> weakReference = this.context;
        return "GaiaResponse{context=" + (weakReference != null ? weakReference.get() : null) + ", request=" + this.request + ", intent=" + AppSupport.describeIntent(this.intent) + ", destination=" + this.destination + '}';
    }
}
