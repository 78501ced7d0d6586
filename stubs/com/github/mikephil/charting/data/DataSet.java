// Stand-in for MPAndroidChart's DataSet (MPAndroidChart is not on Maven Central): a list of entries with its colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    public enum Rounding { UP, DOWN, CLOSEST }

    protected final List<T> values;
    private List<Integer> colors = new ArrayList<>();
    private Object valueFormatter;
    /**
     * Starts at 0, which is fully transparent, where MPAndroidChart's value colour starts black.
     */
    private int valueTextColor;
    private boolean drawValues = true;
    private float valueTextSize = 17f;

    protected DataSet(List<T> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<T> getValues() { return values; }
    public int getEntryCount() { return values.size(); }
    public List<Integer> getColors() { return colors; }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    public int getColor(int index) { return colors.isEmpty() ? 0xff33b5e5 : colors.get(index % colors.size()); }
    public void setValueFormatter(Object formatter) { valueFormatter = formatter; }
    public Object getValueFormatter() { return valueFormatter; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextSize(float sp) { valueTextSize = sp; }
    public float getValueTextSize() { return valueTextSize; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    /** Called after the values change; this stand-in caches nothing that would need recomputing. */
    public void notifyDataSetChanged() { }
}
