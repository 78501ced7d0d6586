/*
 * Counts request outcomes and reports when failures pass a threshold. Callers record each result
 * with success or fail, then ask overLimit.
 */
package com.quanoto.modules.net.cdn;

import app.util.DebugLog;

import java.io.Serializable;

public class BaseMonitorModel implements Serializable {

    private static final long serialVersionUID = -536597429115046361L;

    private static final String TAG = "BaseMonitorModel";

    private static final int TOTAL_COUNT_LIMIT = 10;

    private static final int SEQ_FAIL_COUNT_LIMIT = 5;

    private static final float FAIL_PERCENT = 0.2f;

    private int mSeqFailCount;

    private int mTotalCount;

    private int mSuccessCount;

    public void success() {
        mTotalCount++;
        mSuccessCount++;
        // Any success ends the current run of consecutive failures.
        mSeqFailCount = 0;
    }

    public void fail() {
        mSeqFailCount++;
        mTotalCount++;
    }

    /**
     * True after 5 failures in a row, or once at least 10 requests have been made with a failure
     * share of 20% or more. For example, 10 requests with 2 failures gives 2/10 = 0.2, which is
     * over the limit.
     */
    public boolean overLimit() {
        if (mSeqFailCount >= SEQ_FAIL_COUNT_LIMIT) {
            DebugLog.traceEvent("sequence " + "fail count over 5 times");
            return true;
        } else if (mTotalCount >= TOTAL_COUNT_LIMIT && ((float) (mTotalCount - mSuccessCount) / (float) mTotalCount >= FAIL_PERCENT)) {
            DebugLog.traceEvent("fail percent over 20%");
            return true;
        }
        return false;
    }
}
