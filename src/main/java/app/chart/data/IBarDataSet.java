/*
 * Read-only drawing settings for a bar-entry dataset: border color and width, stack labels and
 * size, shadow color and highlighting.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IBarLineScatterCandleBubbleDataSet<BarEntry> {

    int getBarBorderColor();

    int getBarBorderWidthCount();

    float getBarBorderWidth();

    String[] getStackLabels();

    int getStackSize();

    boolean isHighlightEnabled2();

    int getBarShadowColor();
}
