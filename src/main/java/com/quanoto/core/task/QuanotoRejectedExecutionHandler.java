/*
 * Discards any task the pool refuses, so it is never run and execute returns to its caller without
 * an exception.
 */
package com.quanoto.core.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class QuanotoRejectedExecutionHandler implements RejectedExecutionHandler {
    public static final String TAG = QuanotoRejectedExecutionHandler.class.getName();

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        try {
            // These calls have no effect on the task or pool; any exception they raise is printed
            // below rather than passed to the submitter.
            r.toString();
            executor.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
