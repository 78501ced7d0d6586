package app.chart.data;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Interface for a PieDataSet.
 */
public interface IPieDataSet extends IDataSet<PieEntry> {

    /**
     * X and y labels have separate positions, so each can sit inside or outside the slice on its
     * own.
     */
    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    /**
     * Returns the color that is used for drawing the value indicator lines.
     *
     * @return
     */
    int getValueLineColor();

    float getValueLinePart2Length();

    float getValueLineVariableLength();

    float getValueLinePart1OffsetPercentage();

    float getSliceSpace();

    float getSliceSpaceMin();

    /**
     * Returns the distance a slice is "shifted" when highlighted.
     *
     * @return
     */
    float getSelectionShift();

    /**
     * Takes no argument, unlike the usual setter shape.
     */
    void setSelectionShift();

    void setUsingSliceColorAsValueLineColor();

    /**
     * When valuePosition is OutsideSlice, use slice color as indicator line color.
     */
    boolean isUsingSliceColorAsValueLineColor();

}
