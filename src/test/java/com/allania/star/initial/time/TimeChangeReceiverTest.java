/*
 * Checks that the manifest registers TimeChangeReceiver for the time-changed broadcast in this
 * package. It then sends that broadcast while a local server reports a time one hour ahead, and
 * waits until the stored offset reflects it.
 */
package com.allania.star.initial.time;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.PreferenceUtils;

/** Time-change receiver (manifest entry): a changed clock re-syncs the server time offset from /api/application/time. */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeReceiverTest {

    @Test
    public void clockChangeStoresServerOffset() throws Exception {
        Consent.agree();
        Intent timeSet = new Intent(Intent.ACTION_TIME_CHANGED);
        // Setting the package on the intent limits the query to this app's receivers, so the first
        // match checked belongs to this app.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(timeSet.setPackage(RuntimeEnvironment.getApplication().getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(TimeChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        try (LocalApiServer server = LocalApiServer.start()) {
            // The server time is 3,600,000 ms (one hour) ahead; the final wait's threshold of
            // 3,500,000 ms leaves 100,000 ms for time passing between this read and the receiver's
            // own clock read.
            long ahead = System.currentTimeMillis() + 3_600_000L;
            server.answer("/api/application/time", "{\"code\":0,\"body\":{\"serverTime\":" + ahead + "}}");
            RuntimeEnvironment.getApplication().sendBroadcast(timeSet);
            // Waiting for the request first tells a missing call apart from a wrong stored value.
            server.await("/api/application/time");
            LocalApiServer.idleUntil(() -> PreferenceUtils.getLong("diffTime", 0L) > 3_500_000L);
        }
    }
}
