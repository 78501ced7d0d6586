// Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is not on Maven Central): the entries of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> values) {
        super(values);
    }
}
