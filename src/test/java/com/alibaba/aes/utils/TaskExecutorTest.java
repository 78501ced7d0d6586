/*
 * Checks that the default scheduled pool is one shared instance and that work scheduled on it runs
 * on a thread named with the AppMonitor: prefix.
 */
package com.alibaba.aes.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** AES work runs on one shared pool of AppMonitor threads. */
public class TaskExecutorTest {
    @Test
    public void sharedPoolRunsOnAppMonitorThreads() throws Exception {
        assertSame(TaskExecutor.getDefaulThreadPoolExecutor(), TaskExecutor.getDefaulThreadPoolExecutor());
        String name = TaskExecutor.getDefaulThreadPoolExecutor()
                .schedule(() -> Thread.currentThread().getName(), 1, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
        assertTrue(name, name.startsWith("AppMonitor:"));
    }
}
