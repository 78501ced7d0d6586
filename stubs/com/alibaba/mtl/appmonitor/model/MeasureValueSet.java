/* Stand-in for com.alibaba.mtl.appmonitor.model.MeasureValueSet (AppMonitor SDK, not served to this build): the measured values of one record. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet {
    public final Map<String, Double> values = new HashMap<>();

    public static MeasureValueSet create() { return new MeasureValueSet(); }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() { return values.toString(); }
}
