/* Stand-in for com.taobao.rxm.schedule.ScheduledAction (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.rxm.schedule;

public class ScheduledAction {
    public void run() { }
}
