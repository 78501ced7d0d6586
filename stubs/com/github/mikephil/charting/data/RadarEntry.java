// Stand-in for MPAndroidChart's RadarEntry (MPAndroidChart is not on Maven Central): a point of that chart kind.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float x, float y) {
        super(x, y);
    }
}
