/*
 * Starts the activity for one resolved GaiaResponse, using the invoker's request code and its
 * optional ActivityResultCallback. RealInvoker runs it directly when a single response needs no
 * permissions, and ContextedHandler runs it once a permission request reports back.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.ActivityResultCallback;
import app.activity.ActivityResultStarter;

public final class ActivityLauncher implements Runnable {
    public final Context context;
    public final RealInvoker invoker;
    public final GaiaResponse response;

    public ActivityLauncher(RealInvoker invoker, Context context, GaiaResponse gaiaResponse) {
        this.invoker = invoker;
        this.context = context;
        this.response = gaiaResponse;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // The callback route is taken only when the context can deliver results and the invoker
        // was built with an ActivityResultCallback; otherwise control falls through to the plain
        // launch below.
        if (context instanceof ActivityResultStarter) {
            RealInvoker realInvoker = this.invoker;
            ActivityResultCallback activityResultCallback = realInvoker.callback;
            if (activityResultCallback != null) {
                ((ActivityResultStarter) context).startActivityForResult(this.response.intent, realInvoker.requestCode, activityResultCallback);
                return;
            }
        }
        Intent intent = this.response.intent;
        int requestCode = this.invoker.requestCode;
        // MainActivity is started from the application context when one is set
        if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".MainActivity")) {
            Context application = GaiaRequest.application;
            if (application != null) {
                context = application;
            }
        }
        // An application context is not an Activity, so a MainActivity launch switched to it
        // always lands in the else branch. With no callback the request code is -1, and
        // startActivityForResult with a negative code behaves like startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an Activity gets this flag added to the intent before the
            // launch.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}
