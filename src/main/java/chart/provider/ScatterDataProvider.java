/*
 * Extends the chart data contract with access to scatter data.
 */
package chart.provider;

import chartdata.ScatterData;

public interface ScatterDataProvider extends ChartDataProvider {

    ScatterData getScatterData();
}
