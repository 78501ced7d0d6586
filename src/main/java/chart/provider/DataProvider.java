/*
 * Base chart contract: the data, the maximum highlight distance and the visible count limit.
 */
package chart.provider;

public interface DataProvider {

    chartdata.ChartData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
