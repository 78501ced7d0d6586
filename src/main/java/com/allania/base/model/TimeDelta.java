package com.allania.base.model;

/**
 * Measures the time since start, in milliseconds; start is the moment of creation until reset.
 */
public class TimeDelta {
    public long start = System.currentTimeMillis();

    public long getDelta() {
        return System.currentTimeMillis() - start;
    }
}
