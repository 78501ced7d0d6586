package app.chart.data;

import com.github.mikephil.charting.data.Entry;

/**
 * Shared parent of the bar, bubble, line, candle, radar and scatter dataset interfaces.
 */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    /**
     * Returns the color that is used for drawing the highlight lines.
     *
     * @return
     */
    int getHighlightLightness();
}
