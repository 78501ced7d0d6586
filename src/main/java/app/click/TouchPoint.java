/*
 * Mutable holder for the x and y coordinates of a touch.
 */
package app.click;

public final class TouchPoint {
    public float touchX;
    public float touchY;
}
