/*
 * Callback for a request's response code and headers, its data chunks with a finished flag, and
 * the final code, message and statistics.
 */
package app.session2;

import anet.channel.statist.RequestStatistic;

import data.Response2;

import java.util.List;
import java.util.Map;

public interface RequestCallback {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceive(Response2 data, boolean finished);

    void onFinish(int code, String message, RequestStatistic statistic);
}
