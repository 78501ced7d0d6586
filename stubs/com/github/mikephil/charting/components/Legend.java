// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not on Maven Central): the chart legend; u is the shrunk name of its word-wrap switch.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public boolean u;
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
