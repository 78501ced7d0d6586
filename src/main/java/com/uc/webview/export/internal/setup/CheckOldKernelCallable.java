/*
 * Runs the old-kernel check for a ThickCheckTask's load unit as a Callable, then passes the
 * check's outcome straight to the finishing step; the returned 0 carries no result.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CheckOldKernelCallable implements Callable<Object> {
    public final ThickSetupTask.ThickCheckTask owner;
    public final Context context;
    public final boolean reload;

    @Override
    public final Object call() throws Exception {
        Context context = this.context;
        ThickSetupTask.ThickCheckTask threadTask = this.owner;
        // The boolean is not acted on here; finishOldKernel receives it together with reload and a
        // fixed true.
        boolean ignore = SetupLoader.checkOldKernel(context, threadTask.unit, threadTask.task.params);
        ThickSetupTask.ThickCheckTask threadTask2 = this.owner;
        SetupLoader.finishOldKernel(threadTask2.unit, threadTask2.task.params, ignore, reload, true);
        return 0;
    }

    public CheckOldKernelCallable(ThickSetupTask.ThickCheckTask owner, Context context, boolean reload) {
        this.owner = owner;
        this.context = context;
        this.reload = reload;
    }
}
