package app.chart.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

/**
 * Shared by line and radar datasets: stroke color and alpha, plus area fill by color or drawable.
 */
public interface ILineRadarDataSet<T extends Entry> extends ILineScatterCandleRadarDataSet<T> {

    int getLineColor();

    int getFillAlpha();

    /**
     * Returns true if filled drawing is enabled, fals if not.
     *
     * @return
     */
    boolean isDrawFilled();

    //<editor-fold desc="填充">
    /**
     * Returns the drawable object that is drawen if dataset is filled.
     * Returns null if Drawable is unused.
     *
     * @return
     */
    Drawable getFillDrawable();
    //</editor-fold>

    float getLineAlpha();

}
