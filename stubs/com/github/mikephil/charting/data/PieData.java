// Stand-in for MPAndroidChart's PieData (MPAndroidChart is not on Maven Central): the data set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<PieDataSet> dataSets = new ArrayList<>();

    public PieData(PieDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<PieDataSet> getDataSets() { return dataSets; }

    public float getYValueSum() {
        float sum = 0;
        for (PieDataSet s : dataSets) for (PieEntry e : s.getValues()) sum += e.getValue();
        return sum;
    }
}
