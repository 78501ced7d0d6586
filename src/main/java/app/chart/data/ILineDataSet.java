package app.chart.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet.Mode;

import app.chart.formatter.FillFormatter;

/**
 * Line dataset; drawing mode, circle markers, cubic smoothing and fill formatting come on top of
 * ILineRadarDataSet.
 */
public interface ILineDataSet extends ILineRadarDataSet<Entry> {

    int getCircleColorCount();

    Mode getMode();

    float getCircleRadius();

    float getCubicIntensity();

    int getCircleHoleColor();

    /**
     * Returns the DashPathEffect that is used for creating dashed lines.
     *
     * @return
     */
    DashPathEffect getDashPathEffect();

    /**
     * Returns true if the dataset is drawn filled (background).
     */
    boolean isDrawFilledEnabled();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCubicEnabled();

    /**
     * This FillFormatter is the app.chart type, not the chart library's own.
     */
    FillFormatter getFillFormatter();

    /**
     * Returns the color that is used for filling the area below the line.
     *
     * @return
     */
    int getFillColor();

}
