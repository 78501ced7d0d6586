/*
 * Checks MainThreadScheduler in two ways. First, a value computed on an io thread must be
 * delivered on the main looper. Second, cancelled work must be dropped, whether it was a disposed
 * direct task, a task on a disposed worker, or a task scheduled after disposal.
 */
package android.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Work done elsewhere is observed on the main thread; a disposed worker or task never runs. */
@RunWith(RobolectricTestRunner.class)
public class MainThreadSchedulerTest {
    @Test
    public void deliversResultsOnMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        // The callable records its own thread name. The observer reports whether it runs on the
        // main looper and whether its thread differs from the callable's, so "true true" means the
        // hop happened.
        Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(name -> seen.add((Looper.myLooper() == Looper.getMainLooper()) + " " + !name.equals(Thread.currentThread().getName())));
        // Delivery waits on the main looper, so the loop sleeps and drains it up to 500 times,
        // roughly five seconds, until a result appears.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("true true"), seen);
    }

    @Test
    public void disposedWorkNeverRuns() {
        List<String> ran = new ArrayList<>();
        Scheduler scheduler = MainThreadScheduler.mainThread();
        Scheduler.Worker worker = scheduler.createWorker();
        worker.schedule(() -> ran.add("worker"), 10, TimeUnit.MILLISECONDS);
        // Only "kept" may run: this direct task is disposed at once, the worker's pending task is
        // cancelled by worker.dispose, and "late" is scheduled after disposal.
        scheduler.scheduleDirect(() -> ran.add("direct"), 10, TimeUnit.MILLISECONDS).dispose();
        scheduler.scheduleDirect(() -> ran.add("kept"), 20, TimeUnit.MILLISECONDS);
        worker.dispose();
        worker.schedule(() -> ran.add("late"));

        // 50 ms of looper time covers both the 10 ms and the 20 ms delays.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        assertEquals(List.of("kept"), ran);
        assertTrue(worker.isDisposed());
    }
}
