package com.quanoto.core.async;

/**
 * A Runnable that runs its callback only while its owner is alive, or when no owner was given.
 */
public class LifefulRunnable implements Runnable {
    public DefaultLifefulGenerator<Runnable> mLifefulGenerator = null;

    public LifefulRunnable(Runnable callback, Lifeful lifeful) {
        mLifefulGenerator = new DefaultLifefulGenerator<Runnable>(callback, lifeful);
    }

    @Override
    public void run() {
        if (LifefulUtils.shouldGoHome(mLifefulGenerator)) {
            return;
        }

        mLifefulGenerator.mCallback.run();
    }
}
