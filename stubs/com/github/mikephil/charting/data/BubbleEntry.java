// Stand-in for MPAndroidChart's BubbleEntry (MPAndroidChart is not on Maven Central): a point of that chart kind.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    public BubbleEntry(float x, float y) {
        super(x, y);
    }
}
