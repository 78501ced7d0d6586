/*
 * Wraps the version check for a ThickCheckTask's load unit in a Callable; runPreChecks submits it
 * only when sdk_setup is not true.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CheckVersionCallable implements Callable<Object> {
    public final ThickSetupTask.ThickCheckTask owner;
    public final Context context;

    @Override
    public final Object call() throws Exception {
        // Unlike the so and pak checks, this one gets the owning task's params map, not a policy.
        SetupLoader.checkVersion(owner.unit, context, LoadUnit.class.getClassLoader(), owner.task.params);
        return 0;
    }

    public CheckVersionCallable(ThickSetupTask.ThickCheckTask owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
