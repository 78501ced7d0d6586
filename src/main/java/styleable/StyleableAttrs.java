package styleable;

/**
 * Attribute sets read by the widget kit's views through obtainStyledAttributes, indexed as the
 * views read them. The layouts set none of these attributes, so the entries name no attribute and
 * every read gives the default that the view passes.
 */
public final class StyleableAttrs {

    /**
     * TitleLayout: 43 entries, read by index 0 to 42.
     */
    public static final int[] titleLayout = new int[43];

    private StyleableAttrs() {
    }
}
