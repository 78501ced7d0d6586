/*
 * Response view exposing a description, an HTTP status code and statistics data.
 */
package app.callback;

import anetwork.channel.statist.StatisticData;

public interface NetworkResponse {
    String getDesc();

    int getHttpCode();

    StatisticData getStatisticData();
}
