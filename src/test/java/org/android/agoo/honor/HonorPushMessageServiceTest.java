/*
 * Feeds a Robolectric-created service an empty token, a real token, a message with content and one
 * without. It then compares the log lines written under the service's tag. The factory created for
 * the first message must be the same instance after the second. The empty token must leave no log
 * entry.
 */
package org.android.agoo.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.Log;
import com.hihonor.push.sdk.bean.DataMessage;
import java.util.ArrayList;
import java.util.List;
import org.android.agoo.control.AgooFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The service takes Honor tokens (empty ones are not reported) and hands messages to one Agoo factory; a message without content is logged, not thrown. */
@RunWith(RobolectricTestRunner.class)
public class HonorPushMessageServiceTest {
    @Test
    public void takesTokensAndMessages() {
        HonorPushMessageService service = Robolectric.setupService(HonorPushMessageService.class);
        // Only tok1 appears in the expected log, so the empty token produces no output.
        service.onNewToken("");
        service.onNewToken("tok1");
        DataMessage message = new DataMessage();
        message.setContent("{\"id\":1}");
        service.onMessageReceived(message);
        AgooFactory factory = service.agooFactory;
        assertNotNull(factory);
        // A message with null content is expected to log its content as null, then log an error
        // carrying a NullPointerException instead of throwing.
        service.onMessageReceived(new DataMessage());
        assertSame(factory, service.agooFactory);

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HonorPushMessageService.TAG)) {
            // Each entry is flattened to priority, message and exception class, so the whole log
            // compares as one list.
            logged.add(item.type + " " + item.msg + (item.throwable == null ? "" : " " + item.throwable.getClass().getSimpleName()));
        }
        assertEquals(List.of(Log.INFO + " onToken token tok1", Log.INFO + " onPushMsg content {\"id\":1}",
                Log.INFO + " onPushMsg content null", Log.ERROR + " onPushMsg NullPointerException"), logged);
    }
}
