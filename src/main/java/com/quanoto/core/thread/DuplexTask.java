/*
 * Pairs background work with a main-thread callback that receives its result.
 */
package com.quanoto.core.thread;

public interface DuplexTask<Result> {
    Result doInBackground();

    void doOnMainThread(Result result);
}
