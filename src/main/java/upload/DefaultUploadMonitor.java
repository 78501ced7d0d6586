package upload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The monitor that PushUtils.commitMetrics reports through: metrics go to AppMonitor, traffic to the flow
 * counter while flowStatsEnabled holds (cleared for good once the counter is found missing).
 */
public class DefaultUploadMonitor implements UploadMonitor {
    public final AtomicBoolean flowStatsEnabled = new AtomicBoolean(true);
}
