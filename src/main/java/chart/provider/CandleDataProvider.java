/*
 * Extends the chart data contract with access to candle data.
 */
package chart.provider;

public interface CandleDataProvider extends ChartDataProvider {

    chartdata.CandleData getCandleData();
}
