/*
 * Reports each entry of a DXError's info list through DXRemoteLog. The last entry is also
 * committed as an umbrella failure. Entries are handled in list order, and any error thrown along
 * the way is printed, not propagated.
 */
package com.taobao.android.dinamicx.monitor;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.log.DXRemoteLog;
import com.taobao.android.dinamicx.thread.DXMonitorRunnable;

public final class DXUmbrellaErrorRunnable extends DXMonitorRunnable {
    public final DXError val$error;
    public final boolean val$isSimplePipeline;

    public DXUmbrellaErrorRunnable(DXError error, boolean isSimplePipeline) {
        this.val$error = error;
        this.val$isSimplePipeline = isSimplePipeline;
    }

    @Override
    public void run() {
        try {
            // A null error, a null list or an empty list all end the run without logging.
            if (this.val$error != null && this.val$error.dxErrorInfoList != null) {
                if (!this.val$error.dxErrorInfoList.isEmpty()) {
                    int size = this.val$error.dxErrorInfoList.size();
                    boolean isLast = false;
                    DXError.DXErrorInfo errorInfo = null;
                    for (int i = 0; i < size; ++i) {
                        errorInfo = this.val$error.dxErrorInfoList.get(i);
                        // When the final entry is null, the loop ends with isLast false and
                        // nothing reaches commitUmbrellaFailure.
                        if (errorInfo == null) continue;
                        // Changes the featureType on the shared info object itself, so the prefix
                        // stays visible to anything else holding this entry.
                        if (this.val$isSimplePipeline) {
                            errorInfo.featureType = "SimplePipeline" + errorInfo.featureType;
                        }
                        // The final entry is held back for the branch after the loop. With three
                        // entries, entries 0 and 1 are logged here, and entry 2 is logged and
                        // committed below. With one entry, that entry goes straight to the branch
                        // below.
                        if (i == size - 1) {
                            isLast = true;
                            break;
                        }
                        DXRemoteLog.logUmbrellaError(this.val$error.biztype, this.val$error.dxTemplateItem, errorInfo);
                    }
                    // the last entry is additionally committed as a failure
                    if (isLast && errorInfo != null) {
                        DXRemoteLog.logUmbrellaError(this.val$error.biztype, this.val$error.dxTemplateItem, errorInfo);
                        DXRemoteLog.commitUmbrellaFailure(this.val$error.biztype, this.val$error.dxTemplateItem, errorInfo);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Failures from the logging calls end the run early, and the remaining entries are
            // left unreported.
            throwable.printStackTrace();
        }
    }
}
