// Stand-in for MPAndroidChart's CandleEntry (MPAndroidChart is not on Maven Central): a point of that chart kind.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
