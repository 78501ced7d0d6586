package app.support;

/**
 * The drag of the overlay view: where the current touch went down and whether it has moved far
 * enough to count as a drag, and where the view was last dropped (-1 until it has been dragged),
 * kept across the view being recreated.
 */
public final class DragState {
    public static float downRawX;
    public static float downRawY;
    public static boolean moved;
    public static int lastX = -1;
    public static int lastY = -1;
}
