/* Stand-in for com.alibaba.analytics.core.sync.UploadLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core.sync;

public class UploadLog {
    public int mMaxUploadTimes = 3;
}
