package com.quanoto.core.context;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.task.callback.Liveness;

/**
 * Runs its task only while the owner it is tied to (an activity, fragment or anything with a
 * liveness check) is alive; without an owner it always runs. The owner is held weakly.
 */
public class ContextRunnable implements Runnable {
    private final Runnable mRunnable;
    private final WeakReference<Object> mOwner;
    private final boolean mHasOwner;

    public ContextRunnable(Runnable runnable) {
        this(runnable, null);
    }

    public ContextRunnable(Runnable runnable, Object owner) {
        mRunnable = runnable;
        mOwner = new WeakReference<>(owner);
        mHasOwner = owner != null;
    }

    @Override
    public void run() {
        if (mRunnable == null) {
            return;
        }
        if (mHasOwner && !isAlive(mOwner.get())) {
            return;
        }
        mRunnable.run();
    }

    private static boolean isAlive(Object owner) {
        if (owner == null) {
            return false;
        }
        if (owner instanceof Liveness) {
            return ((Liveness) owner).isAlive();
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            return fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving();
        }
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
