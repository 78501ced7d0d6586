/* Stand-in for com.alibaba.analytics.core.sip.SampleSipListener (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.analytics.core.sip;

public class SampleSipListener {
    public static SampleSipListener getInstance() { return null; }
    public Object sipRandomNumber;
    public Object sipFailCount;
    public Object amdcSipFailCount;
    public Object amdcSipFailCountAll;
    public int uploadCount;
    public void parseAmdcSipSample(Object a0) { }
    public int getConfigValue(Object a0, int a1) { return 0; }
}
