// Stand-in for MPAndroidChart's YAxis (MPAndroidChart is not on Maven Central): which side an axis is on.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }
}
