/*
 * Prints logback status events to standard output while started, and on start also replays from
 * the context's status manager each stored status whose age in milliseconds is below
 * retrospectiveThresold. Each status is formatted by StatusPrinter with an empty prefix.
 */
package ch.qos.logback.core.status;

import ch.qos.logback.core.BasicStatusManager;
import ch.qos.logback.core.ContextBase;
import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.spi.LifeCycle;
import ch.qos.logback.core.util.StatusPrinter;

import java.util.List;

public class OnConsoleStatusListener extends ContextAwareBase implements StatusListener, LifeCycle {

    public boolean isStarted = false;

    public long retrospectiveThresold = 300;

    @Override
    public void addStatusEvent(Status status) {
        if (isStarted)
            print(status);
    }

    public final boolean isElapsedTimeLongerThanThreshold(long now, long eventTime) {
        // True when the event is younger than the threshold. For example, with now 1000 and
        // eventTime 800 the age is 200, which is under 300, so the status is replayed; an age of
        // exactly 300 is not.
        return (now - eventTime) < retrospectiveThresold;
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    public final void print(Status status) {
        StringBuilder sb = new StringBuilder();
        StatusPrinter.buildStr(sb, "", status);
        System.out.print(sb);
    }

    public final void retrospectivePrint() {

        if (context == null)

            return;

        long now = System.currentTimeMillis();

        List<Status> statusList = ((BasicStatusManager) ((ContextBase) context).sm).getCopyOfStatusList();

        for (Status status : statusList) {

            if (isElapsedTimeLongerThanThreshold(now, status.getDate())) {
                print(status);
            }
        }
    }

    @Override
    public void start() {
        isStarted = true;
        // A threshold of zero or less skips the replay, but live printing still begins because
        // isStarted is already true.
        if (retrospectiveThresold > 0) {
            retrospectivePrint();
        }
    }

    @Override
    public void stop() {
        isStarted = false;
    }

}
