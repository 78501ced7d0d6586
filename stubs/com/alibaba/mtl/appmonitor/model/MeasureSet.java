/* Stand-in for com.alibaba.mtl.appmonitor.model.MeasureSet (AppMonitor SDK, not served to this build): the measure names of a metric. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashSet;
import java.util.Set;

public class MeasureSet {
    public final Set<String> names = new HashSet<>();

    public static MeasureSet create(Set<String> names) {
        MeasureSet s = new MeasureSet();
        if (names != null) s.names.addAll(names);
        return s;
    }
}
