/* Stand-in for com.taobao.rxm.schedule.Scheduler (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.rxm.schedule;

public interface Scheduler {
    boolean isScheduleMainThread();
    int getQueueSize();
    String getStatus();
    void schedule(ScheduledAction a0);
}
