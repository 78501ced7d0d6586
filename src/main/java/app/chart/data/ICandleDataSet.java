/*
 * Drawing settings for a candle-entry dataset: shadow color, width, style and on/off flag, body
 * style and width, and separate colors for increasing and decreasing candles.
 */
package app.chart.data;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends ILineScatterCandleRadarDataSet<CandleEntry> {

    int getShadowColor();

    float getShadowWidth();

    Paint.Style getShadowStyle();

    int getDecreasingColor();

    boolean isDecreasingFilled();

    boolean isShadowEnabled();

    Paint.Style getBodyStyle();

    /**
     * Unlike getBodyStyle and getShadowStyle, this returns an int rather than a Paint.Style.
     */
    int getIncreasingPaintStyle();

    float getBodyWidth();

    int getIncreasingColor();

}
