/*
 * Wraps a DuplexTask so each step runs only while LifefulUtils.shouldGoHome finds the callback
 * present and its owner usable; otherwise the background step returns null and the main-thread
 * step is skipped.
 */
package com.quanoto.core.async;

import com.quanoto.core.thread.DuplexTask;

public class LifefulDuplexTask<Result> implements DuplexTask<Result> {
    public DefaultLifefulGenerator<DuplexTask<Result>> mLifefulGenerator = null;
    public Lifeful mLifeful = null;

    public LifefulDuplexTask(DuplexTask<Result> callback, Lifeful lifeful) {
        mLifefulGenerator = new DefaultLifefulGenerator<DuplexTask<Result>>(callback, lifeful);
        mLifeful = lifeful;
    }

    @Override
    public Result doInBackground() {
        if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
            return null;
        }

        return mLifefulGenerator.mCallback.doInBackground();
    }

    @Override
    public final void doOnMainThread(Result result) {
        // Checked again because the owner can die while the background step runs.
        if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
            return;
        }

        mLifefulGenerator.mCallback.doOnMainThread(result);
    }
}
