/*
 * Drawing settings for a bubble-entry dataset: the bubble size, the largest bubble size, and
 * whether bubbles are outlined.
 */
package app.chart.data;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IBarLineScatterCandleBubbleDataSet<BubbleEntry> {

    float getBubbleSizeMax();

    boolean isBubbleOutlined();

    float getBubbleSize();
}
