/*
 * ThreadTask that runs the wrapped task only when LifefulUtils.shouldGoHome finds the callback
 * present and its owner either still alive or passed as null.
 */
package com.quanoto.core.async;

import com.quanoto.core.thread.ThreadTask;

public class LifefulThreadTask extends ThreadTask {
    public DefaultLifefulGenerator<ThreadTask> mLifefulGenerator = null;

    public LifefulThreadTask(ThreadTask callback, Lifeful lifeful) {
        mLifefulGenerator = new DefaultLifefulGenerator<ThreadTask>(callback, lifeful);
    }

    @Override
    public void run() {
        if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
            return;
        }

        mLifefulGenerator.mCallback.run();
    }
}
