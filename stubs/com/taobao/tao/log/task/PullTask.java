/* Stand-in for com.taobao.tao.log.task.PullTask (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.tao.log.task;

public class PullTask {
    public static void a() { }
}
