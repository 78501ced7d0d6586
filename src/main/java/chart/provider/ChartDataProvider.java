/*
 * Adds to the base contract per-axis transformers and inversion flags, the visible X range, and
 * data narrowed to the bar-line type.
 */
package chart.provider;

import com.github.mikephil.charting.components.YAxis;

public interface ChartDataProvider extends DataProvider {

    chartutils.Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    float getLowestVisibleX();

    float getHighestVisibleX();

    chartdata.BarLineData getData();
}
