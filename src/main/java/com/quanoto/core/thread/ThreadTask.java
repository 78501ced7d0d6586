/*
 * Runnable base whose compareTo orders tasks by mPriority ascending: priorities 2 and 5 give 2 - 5
 * = -3, so 2 comes first.
 */
package com.quanoto.core.thread;

public abstract class ThreadTask implements Runnable, Comparable {
    public int mPriority = 0;

    @Override
    public int compareTo(Object another) {
        ThreadTask oAnotherTask = (ThreadTask) another;
        return mPriority - oAnotherTask.mPriority;
    }
}
