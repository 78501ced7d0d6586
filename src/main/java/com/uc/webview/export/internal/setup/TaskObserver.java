/*
 * Observes each check run by a ThickCheckTask: a UCSetupException is rethrown, an old-kernel
 * CheckResult with code 2 starts the owner's verify checks, and any other value is only logged.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;

public final class TaskObserver implements ValueCallback<Object> {
    public final ThickSetupTask.ThickCheckTask owner;

    public TaskObserver(ThickSetupTask.ThickCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object throwable) {
        PushUtils.logVerbose("ThickSetupTask", "task observer : " + throwable);
        if (throwable instanceof UCSetupException) {
            Object error = SetupStep.DEFAULT_ERROR;
            // The exception is rethrown as is, so it propagates to whoever called onReceiveValue.
            throw (UCSetupException) throwable;
        } else if (throwable instanceof CheckTaskFactory.CheckResult) {
            CheckTaskFactory.CheckResult result = (CheckTaskFactory.CheckResult) throwable;
            // Only this pairing triggers the so and pak checks; code 2 from other check types, or
            // other codes, does nothing.
            if (result.code == 2 && CheckTaskFactory.CheckType.CHECK_OLD_KERNEL.equals(result.type)) {
                owner.runVerifyChecks();
            }
        }
    }
}
