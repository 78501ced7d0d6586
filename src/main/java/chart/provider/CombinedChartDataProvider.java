/*
 * Joins all five typed chart provider contracts and exposes the combined data.
 */
package chart.provider;

public interface CombinedChartDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider, CandleDataProvider, ScatterDataProvider {

    chartdata.CombinedData getCombinedData();
}
