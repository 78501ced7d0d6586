/*
 * Collects what one navigation needs around a GaiaRequest: destination class, extras, flags,
 * request code, result listener, interceptors and tags. It then passes itself to its
 * RouterStarter, which reads these public fields directly. Every start variant passes a null
 * ResultCallback; they differ only in the listener and the request code.
 */
package app.crop.task;

import android.app.Activity;
import android.content.Intent;

import app.text.StringBuilderFactory;
import app.activity.ActivityResultCallback;
import app.crop.GaiaRequest;
import app.crop.Interceptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouterRequestBuilder {
    public Class<? extends Activity> destinationClass;
    public Intent extraIntent;
    public int flags = 0;
    public GaiaRequest gaiaRequest;
    public ActivityResultCallback resultListener;
    public RouterStarter routerStarter;
    /**
     * -1 means no request code; GaiaRouterStarter picks the RealInvoker constructor by this value.
     */
    public int requestCode = -1;
    public final List<Interceptor> interceptors;
    /**
     * Passed on as the request's permissions.
     */
    public String[] tags;

    public RouterRequestBuilder(GaiaRequest gaiaRequest, RouterStarter routerStarter) {
        this.gaiaRequest = gaiaRequest;
        this.routerStarter = routerStarter;
        this.interceptors = new ArrayList<>();
    }

    public final <T extends RouterRequestBuilder> T putExtra(String str, Serializable serializable) {
        if (this.extraIntent == null) {
            // Created lazily, so extraIntent stays null until the first extra is added.
            this.extraIntent = new Intent();
        }
        // Boxed primitives are stored as strings, so putExtra("id", 42) stores "42" and
        // noAnimation stores "true"; other Serializable values keep their type.
        this.extraIntent.putExtra(str, RouterUtils.isBoxedPrimitive(serializable) ? String.valueOf(serializable) : serializable);
        return (T) this;
    }

    public final <T extends RouterRequestBuilder> T noAnimation() {
        this.putExtra("enter_no_anim", Boolean.TRUE);
        return (T) this;
    }

    public final void start() {
        // Clears any listener left over from an earlier startForResult on the same builder.
        this.resultListener = null;
        this.routerStarter.start(this, null);
    }

    public final void startForResult(ActivityResultCallback resultListener) {
        this.resultListener = resultListener;
        this.routerStarter.start(this, null);
    }

    public final void startForResult(int requestCode, ActivityResultCallback resultListener) {
        this.requestCode = requestCode;
        // requestCode stays set on the builder after this call, so later starts reuse it.
        this.startForResult(resultListener);
    }

    /**
     * flags, interceptors and tags are left out of the text.
     */
    public final String toString() {
        return StringBuilderFactory.newBuilder("RouterRequestBuilder{mGaiaRequest=")
                .append(this.gaiaRequest)
                .append(", mExtraIntent=")
                .append(this.extraIntent)
                .append(", mRequestCode=")
                .append(this.requestCode)
                .append(", mOnActivityResultListener=")
                .append(this.resultListener)
                .append(", mDestinationClass=")
                .append(this.destinationClass)
                .append(", mRouterStarter=")
                .append(this.routerStarter)
                .append('}')
                .toString();
    }
}
