/*
 * Drawing settings for a radar-entry dataset: web line and axis line widths, web alpha and color,
 * and the highlight circle's flag and its inner and outer colors.
 */
package app.chart.data;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {

    float getWebLineWidth();

    float getAxisLineWidth();

    float getWebAlpha();

    int getWebColor();

    boolean isDrawHighlightCircleEnabled();

    int getHighlightCircleOuterColor();

    int getHighlightCircleInnerColor();
}
