package com.netease.insightar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AR SDK's local resources are cleared and the caller is told so. */
@RunWith(RobolectricTestRunner.class)
public class NEArInsightTest {

    // nothing downloaded yet: clearing still tells the listener it is done
    @Test
    public void clearWithNothingDownloadedIsReported() throws InterruptedException {
        NEArInsight ar = NEArInsight.init(RuntimeEnvironment.getApplication(), "key", "secret");
        AtomicBoolean cleared = new AtomicBoolean();
        ar.clearAllLocalCache(() -> cleared.set(true));
        for (int i = 0; i < 100 && !cleared.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cleared.get());
    }
}
