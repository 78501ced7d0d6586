package res;

/**
 * Attribute sets read by the shape and text views through obtainStyledAttributes, indexed as the
 * views read them. The layouts set none of these attributes, so the entries name no attribute and
 * every read gives the default that the view passes.
 */
public final class StyleableAttrs {

    /**
     * Shape backgrounds and shadow borders: 38 entries, read by index 0 to 37.
     */
    public static final int[] ShapeView = new int[38];

    /**
     * NoPaddingTextView: one entry, the trimmed position.
     */
    public static final int[] styleable = new int[1];

    /**
     * BottomShapeTextView: two entries, the bar colour and the bar height.
     */
    public static final int[] BottomShapeTextView = new int[2];

    private StyleableAttrs() {
    }
}
