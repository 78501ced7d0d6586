/* Stand-in for com.alibaba.mtl.appmonitor.model.MeasureSet (AppMonitor SDK, not served to this build): only what this tree calls. */
package com.alibaba.mtl.appmonitor.model;
import java.util.Set;

public class MeasureSet {
    public static MeasureSet create(Set<String> a0) { return null; }
}
