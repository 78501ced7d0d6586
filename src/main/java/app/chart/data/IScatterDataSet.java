package app.chart.data;

import com.github.mikephil.charting.data.Entry;

import app.chart.renderer.ShapeRenderer;

/**
 * Interface for scatter datasets.
 */
public interface IScatterDataSet extends ILineScatterCandleRadarDataSet<Entry> {

    /**
     * Returns the currently set shape size ScatterDataSet
     *
     * @return
     */
    float getScatterShapeSize();

    /**
     * Returns the currently set shape used for the ScatterDataSet
     *
     * @return
     */
    ShapeRenderer getScatterShape();

}
