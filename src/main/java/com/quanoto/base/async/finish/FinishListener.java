/*
 * Wraps an IFinishHandler as a Runnable, so an executor can call its onFinish() when the task
 * runs.
 */
package com.quanoto.base.async.finish;

/**
 * Finish the activity or finish the Thread.
 *
 */
public final class FinishListener implements Runnable {

    public final IFinishHandler mFinishHandler;

    public FinishListener(IFinishHandler finishHandler) {
        this.mFinishHandler = finishHandler;
    }

    @Override
    public void run() {
        mFinishHandler.onFinish();
    }
}
