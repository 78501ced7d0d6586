/*
 * Extends the chart data contract with access to line data.
 */
package chart.provider;

import chartdata.LineData;

public interface LineDataProvider extends ChartDataProvider {

    LineData getLineData();
}
