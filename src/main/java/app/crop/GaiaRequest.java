/*
 * Describes one navigation request: the context to launch from, a URI or an explicit destination,
 * extras, flags, permissions and the matched Route. Instances are built through Builder and all
 * fields are final, so an interceptor that needs a change calls toBuilder, adjusts a field and
 * constructs a new request, as RouteInterceptor does with route. ActivityLauncher reads the static
 * application as a fallback launch context.
 */
package app.crop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppSupport;
import app.crop.task.RouterLogger;
import app.crop.task.RouterUtils;

import com.quanoto.annotation.model.Route;
import com.quanoto.core.center.gaia.GaiaException;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class GaiaRequest {
    /**
     * While this is null, ActivityLauncher keeps the caller's context for MainActivity intents
     * too.
     */
    public static Application application;
    /**
     * Held weakly, so get() returns null once the context has been garbage collected.
     */
    public final WeakReference<Context> context;
    public final Class<? extends Activity> destination;
    public final Intent extras;
    public final int launchFlags;
    public final Intent intent;
    public final String[] permissions;
    public final Route route;
    public final Uri uri;

    public static final class Builder {
        public WeakReference<Context> context;
        public Uri uri;
        public int launchFlags;
        public Route route;
        public Intent intent;
        public String[] permissions;
        public Class<? extends Activity> destination;
        /**
         * Starts as an empty Intent, so extras is non-null unless a caller replaces it.
         */
        public Intent extras = new Intent();

        public Builder() {
        }

        public final Builder setContext(Context context) {
            this.context = new WeakReference<>(context);
            return this;
        }

        /**
         * Leading and trailing whitespace is trimmed before parsing. A null string throws inside
         * the try, is logged, and leaves any earlier uri unchanged.
         */
        public final Builder setUri(String str) {
            try {
                this.uri = Uri.parse(str.trim());
            } catch (Exception e) {
                RouterLogger.logInfo("Not a valid url, please have a check: " + str);
            }
            return this;
        }

        public final Builder putExtra(String str, Serializable serializable) {
            Intent intent = this.extras;
            // Values that pass the check are stored as text; if the check accepts an Integer 5,
            // the extra becomes the String "5". Other Serializable values are stored as given.
            if (RouterUtils.isBoxedPrimitive(serializable)) {
                serializable = String.valueOf(serializable);
            }
            intent.putExtra(str, serializable);
            return this;
        }

        public final GaiaRequest build() {
            return new GaiaRequest(this);
        }
    }

    public GaiaRequest(Builder builder) {
        this.context = builder.context;
        this.uri = builder.uri;
        this.launchFlags = builder.launchFlags;
        this.extras = builder.extras;
        this.route = builder.route;
        this.intent = builder.intent;
        // The destination is logged only when an explicit destination is set.
        Class<? extends Activity> destinationClass = builder.destination;
        this.destination = destinationClass;
        if (destinationClass != null) {
            RouterLogger.logDebug("GaiaRequest: destination -> " + destinationClass.getName());
        }
        this.permissions = builder.permissions;
    }

    /**
     * Throws GaiaException(2) when no context was ever set, but returns null when the weak
     * reference has been cleared; RouteInterceptor turns that null into GaiaException(1).
     */
    public final Context getContext() throws GaiaException {
        WeakReference<Context> weakReference = this.context;
        if (weakReference == null) {
            throw new GaiaException(2);
        }
        return weakReference.get();
    }

    @Override
    public final String toString() {
        WeakReference<Context> weakReference = this.context;
        return "GaiaRequest{context=" + (weakReference != null ? weakReference.get() : null) + ", request=" + this.uri + ", launchFlags=" + this.launchFlags + ", extras=" + AppSupport.describeIntent(this.extras) + ", route=" + this.route + ", intent=" + this.intent + ", destination=" + this.destination + '}';
    }

    /**
     * Copies references, not contents: the new builder shares this request's extras Intent and
     * permissions array, so putExtra on it also changes this request's extras.
     */
    public final Builder toBuilder() {
        Builder builder = new Builder();
        builder.context = this.context;
        builder.uri = this.uri;
        builder.launchFlags = this.launchFlags;
        builder.extras = this.extras;
        builder.route = this.route;
        builder.intent = this.intent;
        builder.destination = this.destination;
        builder.permissions = this.permissions;
        return builder;
    }

    public static Builder builder() {
        return new Builder();
    }
}
