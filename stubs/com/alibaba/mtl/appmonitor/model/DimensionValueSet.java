/* Stand-in for com.alibaba.mtl.appmonitor.model.DimensionValueSet (AppMonitor SDK, not served to this build): only what this tree calls. */
package com.alibaba.mtl.appmonitor.model;
import java.util.Map;

public class DimensionValueSet {
    public static DimensionValueSet create() { return null; }
    public void setMap(Map<String,String> a0) { }
}
