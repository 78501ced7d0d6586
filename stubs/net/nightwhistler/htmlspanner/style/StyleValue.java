// Stand-in for HtmlSpanner's StyleValue (HtmlSpanner is not on Maven Central): a length in pixels, ems or percent.
package net.nightwhistler.htmlspanner.style;

public class StyleValue {
    public enum Unit { PX, EM, PERCENTAGE }

    private final float value;
    private final Unit unit;

    public StyleValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public StyleValue(int pixels) {
        this(pixels, Unit.PX);
    }

    public float getFloatValue() { return value; }
    public int getIntValue() { return (int) value; }
    public Unit getUnit() { return unit; }

    @Override
    public String toString() { return value + " " + unit; }
}
