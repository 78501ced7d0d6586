/* Stand-in for com.taobao.tlog.adapter.TLogDiagnose (TLog SDK, not served to this build): no remote diagnosis in this build. */
package com.taobao.tlog.adapter;

public class TLogDiagnose {
    public static void init() { }
}
