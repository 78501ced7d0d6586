// Stand-in for HtmlSpanner's Style (HtmlSpanner is not on Maven Central; the tree holds the rest of it under
// text.html): an immutable set of text and box properties. The one-letter builders are the shrunk names that the
// in-tree renderer calls; each returns a copy with one property set.
package net.nightwhistler.htmlspanner.style;

public class Style {
    public enum DisplayStyle { BLOCK, INLINE }
    public enum FontStyle { NORMAL, ITALIC }
    public enum FontWeight { NORMAL, BOLD }
    public enum TextAlignment { LEFT, CENTER, RIGHT }

    public static final FontWeight q = FontWeight.BOLD;

    private DisplayStyle displayStyle;
    private FontStyle fontStyle;
    private FontWeight fontWeight;
    private TextAlignment textAlignment;
    private StyleValue fontSize, marginBottom, marginLeft;

    private Style copy() {
        Style s = new Style();
        s.displayStyle = displayStyle;
        s.fontStyle = fontStyle;
        s.fontWeight = fontWeight;
        s.textAlignment = textAlignment;
        s.fontSize = fontSize;
        s.marginBottom = marginBottom;
        s.marginLeft = marginLeft;
        return s;
    }

    /** With the display style. */
    public Style d(DisplayStyle v) { Style s = copy(); s.displayStyle = v; return s; }
    /** With the font size. */
    public Style f(StyleValue v) { Style s = copy(); s.fontSize = v; return s; }
    /** With the font style. */
    public Style g(FontStyle v) { Style s = copy(); s.fontStyle = v; return s; }
    /** With the font weight. */
    public Style h(FontWeight v) { Style s = copy(); s.fontWeight = v; return s; }
    /** With the bottom margin. */
    public Style i(StyleValue v) { Style s = copy(); s.marginBottom = v; return s; }
    /** With the left margin. */
    public Style j(StyleValue v) { Style s = copy(); s.marginLeft = v; return s; }
    /** With the text alignment. */
    public Style m(TextAlignment v) { Style s = copy(); s.textAlignment = v; return s; }

    public DisplayStyle getDisplayStyle() { return displayStyle; }
    public FontStyle getFontStyle() { return fontStyle; }
    public FontWeight getFontWeight() { return fontWeight; }
    public TextAlignment getTextAlignment() { return textAlignment; }
    public StyleValue getFontSize() { return fontSize; }
    public StyleValue getMarginBottom() { return marginBottom; }
    public StyleValue getMarginLeft() { return marginLeft; }

    @Override
    public String toString() {
        return "Style{display=" + displayStyle + ", fontStyle=" + fontStyle + ", fontWeight=" + fontWeight + ", align=" + textAlignment
                + ", fontSize=" + fontSize + ", marginBottom=" + marginBottom + ", marginLeft=" + marginLeft + "}";
    }
}
