package com.quanoto.modules.statistics;

/**
 * Flags that the statistics of one flow keep between its events: addressAddFlag is 1 once the
 * checkout opened the add-address layer.
 */
public final class StatisticsState {

    public static int addressAddFlag = 0;

    private StatisticsState() {
    }
}
