/*
 * Checks that CrashReportExecutor runs a task on a separate thread whose name starts with
 * CrashReporter: and whose priority is the maximum. The task hands its own thread back through a
 * future, which is awaited for at most five seconds.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Crash reports run off the crashing thread, on a named max-priority reporter thread. */
public class CrashReportExecutorTest {
    @Test
    public void runsTaskOnReporterThread() throws Exception {
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        new CrashReportExecutor().execute(() -> ran.complete(Thread.currentThread()));
        Thread thread = ran.get(5, TimeUnit.SECONDS);
        assertTrue(thread.getName(), thread.getName().startsWith("CrashReporter:"));
        assertEquals(Thread.MAX_PRIORITY, thread.getPriority());
    }
}
