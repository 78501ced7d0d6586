/*
 * Common contract that chart datasets offer to their renderers: entry lookup by index or x value,
 * cached y and x bounds, colors, legend form, value text styling, icons and highlight flags.
 * calcMinMax produces the bounds that the getYMin, getYMax and getXMax methods report.
 */
package app.chart.data;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import app.chart.formatter.ValueTypeface;
import app.chart.utils.ValueFormatter;
import app.session.PushUtils;

import java.util.List;

public interface IDataSet<T extends Entry> {

    void clear();

    /**
     * Both this and getColorByIndex take an int index; the two are separate members.
     */
    int getColor(int index);

    List<Integer> getColors();

    int getEntryIndex(T e);

    boolean isHighlightEnabled();

    void setColor(int color);

    float getHighlightLineWidth();

    /**
     * Returns the String that is drawn as the label of the DataSet in the Legend.
     *
     * @return
     */
    String getLabel();

    ValueFormatter getValueFormatter();

    boolean isVisible();

    float getFormLineWidth();

    float getFormSize();

    boolean isDrawIconsEnabled();

    PushUtils getIconsOffset();

    PushUtils getValueTextColor();

    List<PushUtils> getValueTextColors();

    int getColorByIndex(int index);

    ValueTypeface getValueTypeface();

    void setValueTypeface(ValueTypeface valueTypeface);

    boolean isDrawValuesEnabled();

    float getFormLineDashEffect();

    float getYMax();

    Legend.LegendForm getForm();

    void calcMinMax();

    /**
     * Returns the axis this DataSet should be plotted against.
     *
     * @return
     */
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    void setDrawValues(float alpha, float shadowRadius);

    int getColorCount();

    float getYMin();

    boolean isHighlightEnabledPerSet();

    void notifyDataSetChanged();

    float getXMax();

    /**
     * Takes both an x and a y value to choose among entries near that position.
     */
    T getEntryForXValueClosest(float x, float y);

    T getEntryForIndex(int index);

    /**
     * Can return several entries, because more than one entry may share the same x value.
     */
    List<T> getEntriesForXValue(float xValue);

    /**
     * The DataSet.Rounding argument chooses which neighbouring entry to take when no entry sits
     * exactly at xValue.
     */
    T getEntryForXValue(float xValue, float yValue, DataSet.Rounding closestToY);
}
