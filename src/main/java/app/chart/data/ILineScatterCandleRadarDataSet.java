package app.chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/**
 * Adds highlight indicator lines to line, scatter, candle and radar datasets; bar and bubble
 * datasets do not get these.
 */
public interface ILineScatterCandleRadarDataSet<T extends Entry> extends IBarLineScatterCandleBubbleDataSet<T> {

    /**
     * Returns true if vertical highlight indicator lines are enabled (drawn)
     *
     * @return
     */
    boolean isDrawVerticalHighlightIndicatorEnabled();

    /**
     * Returns true if horizontal highlight indicator lines are enabled (drawn)
     *
     * @return
     */
    boolean isDrawHorizontalHighlightIndicatorEnabled();

    /**
     * Stroke width for the highlight indicator lines.
     */
    float getHighlightWidth();

    /**
     * Returns the DashPathEffect that is used for drawing the highlight lines.
     *
     * @return
     */
    DashPathEffect getDashPathEffectHighlight();
}
