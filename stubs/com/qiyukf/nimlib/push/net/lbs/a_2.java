// Stand-in for a shrunk helper of the Qiyu SDK's LBS client (shrunk name a_2; the maker's SDK, never fetched): a waiter
// for one yes/no answer. c stores the answer and wakes whoever waits on the latch or the semaphore.
package com.qiyukf.nimlib.push.net.lbs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

public final class a_2 {
    /** Told the answer. */
    public interface a_3 {
        void onObtainedSupportive(Boolean supported);
    }

    public static void c(Boolean[] result, CountDownLatch latch, Semaphore semaphore, Boolean supported) {
        if (result != null && result.length > 0) {
            result[0] = supported;
        }
        if (latch != null) {
            latch.countDown();
        }
        if (semaphore != null) {
            semaphore.release();
        }
    }
}
