/*
 * Extends the chart data contract with access to bubble data.
 */
package chart.provider;

public interface BubbleDataProvider extends ChartDataProvider {

    chartdata.BubbleData getBubbleData();
}
