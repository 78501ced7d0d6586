/* Stand-in for com.alibaba.analytics.core.sync.UploadLogFromDB (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core.sync;

public class UploadLogFromDB {
    private static final UploadLog instance = new UploadLog();
    public static UploadLog getInstance() { return instance; }
}
