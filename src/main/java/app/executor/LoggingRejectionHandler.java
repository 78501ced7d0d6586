/*
 * Handles tasks a thread pool rejects by dropping them: it calls toString on the task and the
 * pool, discards both results, and prints the stack trace of any exception.
 */
package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池拒绝任务时直接丢弃该任务
 */
public final class LoggingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        try {
            runnable.toString();
            threadPoolExecutor.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
