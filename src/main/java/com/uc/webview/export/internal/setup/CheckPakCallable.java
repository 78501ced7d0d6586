/*
 * Wraps the pak check for a ThickCheckTask's load unit in a Callable; runVerifyChecks submits it
 * only when the verify policy has bit 32 set.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CheckPakCallable implements Callable<Object> {
    public final ThickSetupTask.ThickCheckTask owner;
    public final Context context;
    public final Integer policy;

    @Override
    public final Object call() throws Exception {
        // The class loader that loaded LoadUnit is passed, together with the full policy value.
        SetupLoader.checkPak(owner.unit, context, LoadUnit.class.getClassLoader(), policy);
        return 0;
    }

    public CheckPakCallable(ThickSetupTask.ThickCheckTask owner, Context context, Integer policy) {
        this.owner = owner;
        this.context = context;
        this.policy = policy;
    }
}
