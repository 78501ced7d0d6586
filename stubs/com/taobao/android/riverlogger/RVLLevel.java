/* Stand-in for com.taobao.android.riverlogger.RVLLevel (RiverLogger SDK, not served to this build): log levels, higher value = more verbose. */
package com.taobao.android.riverlogger;

public enum RVLLevel {
    Error(1), Warn(2), Info(3), Debug(4), Log(5);

    public final int value;

    RVLLevel(int value) { this.value = value; }
}
