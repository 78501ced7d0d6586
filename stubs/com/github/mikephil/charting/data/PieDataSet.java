// Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is not on Maven Central): the slices of a pie and how they are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    /**
     * selectionShift starts at 0 here, where MPAndroidChart starts it at 18 dp.
     */
    private float sliceSpace, selectionShift;
    private float valueLinePart1OffsetPercentage = 75f, valueLinePart1Length = 0.3f, valueLinePart2Length = 0.4f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE, yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values) {
        super(values);
    }

    public float getSliceSpace() { return sliceSpace; }
    /**
     * Stores the value as given, with no clamp to 0..20 and no dp conversion as in MPAndroidChart.
     */
    public void setSliceSpace(float v) { sliceSpace = v; }
    public float getSelectionShift() { return selectionShift; }
    public void setSelectionShift(float v) { selectionShift = v; }
    public float getValueLinePart1OffsetPercentage() { return valueLinePart1OffsetPercentage; }
    public void setValueLinePart1OffsetPercentage(float v) { valueLinePart1OffsetPercentage = v; }
    public float getValueLinePart1Length() { return valueLinePart1Length; }
    public void setValueLinePart1Length(float v) { valueLinePart1Length = v; }
    public float getValueLinePart2Length() { return valueLinePart2Length; }
    public void setValueLinePart2Length(float v) { valueLinePart2Length = v; }
    public ValuePosition getXValuePosition() { return xValuePosition; }
    public void setXValuePosition(ValuePosition v) { xValuePosition = v; }
    public ValuePosition getYValuePosition() { return yValuePosition; }
    public void setYValuePosition(ValuePosition v) { yValuePosition = v; }

    /** Shrunk name of the sample's setValueTextSize(11f). */
    public void b() { setValueTextSize(11f); }
}
