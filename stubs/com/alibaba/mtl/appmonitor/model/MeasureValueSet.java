/* Stand-in for com.alibaba.mtl.appmonitor.model.MeasureValueSet (AppMonitor SDK, not served to this build): only what this tree calls. */
package com.alibaba.mtl.appmonitor.model;

public class MeasureValueSet {
    public static MeasureValueSet create() { return null; }
    public void setValue(String a0, double a1) { }
}
