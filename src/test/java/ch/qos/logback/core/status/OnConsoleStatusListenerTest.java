/*
 * Feeds a logback context's status manager one old and one fresh status. It then sends statuses to
 * an OnConsoleStatusListener before start, while started and after stop, with System.out
 * redirected to a buffer. The printed text shows which statuses the replay at start and the live
 * path wrote.
 */
package ch.qos.logback.core.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.core.ContextBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Logback console status listener: prints statuses to standard output while started; start replays the recent ones. */
public class OnConsoleStatusListenerTest {

    /**
     * Builds a minimal Status that only answers a message and a date in epoch milliseconds.
     */
    private static Status status(String message, long date) {
        return new Status() {
            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public Long getDate() {
                return date;
            }
        };
    }

    // job: logback console status listener (start replays statuses younger than the threshold; stop silences it)
    @Test
    public void printsRecentAndLiveStatusesOnlyWhileStarted() {
        long now = System.currentTimeMillis();
        ContextBase context = new ContextBase();
        context.sm.add(status("old one", now - 60_000));
        context.sm.add(status("fresh one", now));
        OnConsoleStatusListener listener = new OnConsoleStatusListener();
        listener.setContext(context);
        // With 30 000 ms as the threshold, the status dated 60 000 ms ago is too old to replay,
        // while the one dated now has age 0 and is replayed.
        listener.retrospectiveThresold = 30_000;

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer at once; the finally block restores
        // the real stream even if a call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            listener.addStatusEvent(status("before start", now));
            listener.start();
            listener.addStatusEvent(status("live one", now));
            listener.stop();
            listener.addStatusEvent(status("after stop", now));
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("fresh one") && text.contains("live one"));
        assertFalse(text, text.contains("old one") || text.contains("before start") || text.contains("after stop"));
        // Two lines means the fresh replay and the live status were printed once each and nothing
        // else was.
        assertEquals(2, text.split("\n").length);
    }
}
