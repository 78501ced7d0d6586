/*
 * Extends the chart data contract with bar data and three bar display switches.
 */
package chart.provider;

public interface BarDataProvider extends ChartDataProvider {

    chartdata.BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
