/*
 * Both tag callbacks resolve the style anew through resolveStyle, which asks the span stack to
 * apply the page's matching rules over the handler's own Style. onOpenTag passes the result to
 * beforeChildren and onCloseTag passes it to afterChildren. Subclasses like HeadingHandler fix the
 * Style through the constructor, and they can override getStyle, resolveStyle or either hook.
 * beforeChildren only breaks the line before a block. afterChildren turns the resolved properties
 * into spans over the element's range, then closes the block.
 */
package handlers;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * Renders an element with a style: the style rules of the page are applied over the handler's
 * own, then bold, italic, size, alignment and left margin become spans, and block elements stand
 * on their own lines.
 */
public class StyledHandler extends TagHandler {
    public final Style style;

    public StyledHandler() {
        this(new Style());
    }

    public StyledHandler(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    /** The style for this element: the handler's own with the page's matching rules applied. */
    public Style resolveStyle(ElementNode node, SpanStack spanStack) {
        // Runs on open and again on close rather than keeping one result, so the close uses the
        // page's rules as they stand at that moment.
        return spanStack.applyStyles(node, getStyle());
    }

    @Override
    public void onOpenTag(ElementNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        beforeChildren(node, builder, spanStack, resolveStyle(node, spanStack));
    }

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        afterChildren(node, builder, spanStart, spanEnd, spanStack, resolveStyle(node, spanStack));
    }

    public void beforeChildren(ElementNode node, SpannableStringBuilder builder, SpanStack spanStack, Style useStyle) {
        // Adds a newline only when text precedes the block and the last character isn't one
        // already; at the start of the builder nothing is added.
        if (useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK && builder.length() > 0
                && builder.charAt(builder.length() - 1) != '\n') {
            appendNewline(builder);
        }
    }

    public void afterChildren(ElementNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack, Style useStyle) {
        if (useStyle.getFontWeight() == Style.FontWeight.BOLD) {
            spanStack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
        }
        if (useStyle.getFontStyle() == Style.FontStyle.ITALIC) {
            spanStack.pushSpan(new StyleSpan(Typeface.ITALIC), start, end);
        }
        StyleValue fontSize = useStyle.getFontSize();
        if (fontSize != null) {
            // Pixel sizes become absolute sizes in dp (the true flag). Any other unit is taken as
            // a multiple of the surrounding size, so a 1.5 em heading gives RelativeSizeSpan(1.5).
            // A zero or negative relative value adds no span.
            if (fontSize.getUnit() == StyleValue.Unit.PX) {
                spanStack.pushSpan(new AbsoluteSizeSpan(fontSize.getIntValue(), true), start, end);
            } else if (fontSize.getFloatValue() > 0) {
                spanStack.pushSpan(new RelativeSizeSpan(fontSize.getFloatValue()), start, end);
            }
        }
        Style.TextAlignment alignment = useStyle.getTextAlignment();
        if (alignment != null) {
            // CENTER centres, RIGHT aligns to the opposite side, and any other alignment falls
            // back to normal alignment.
            Layout.Alignment layoutAlignment = alignment == Style.TextAlignment.CENTER ? Layout.Alignment.ALIGN_CENTER
                    : alignment == Style.TextAlignment.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            spanStack.pushSpan(new AlignmentSpan.Standard(layoutAlignment), start, end);
        }
        StyleValue marginLeft = useStyle.getMarginLeft();
        if (marginLeft != null) {
            spanStack.pushSpan(new LeadingMarginSpan.Standard(toPixels(marginLeft)), start, end);
        }
        if (useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                appendNewline(builder);
            }
            // A bottom margin of about a line or more leaves an empty line after the block.
            StyleValue marginBottom = useStyle.getMarginBottom();
            // Only em margins count: a heading margin of 1.0 em adds the extra newline, while 0.5
            // em or any px margin does not.
            if (marginBottom != null && marginBottom.getUnit() == StyleValue.Unit.EM && marginBottom.getFloatValue() >= 1f) {
                appendNewline(builder);
            }
        }
    }

    /** Em values count 16 dp each. */
    public static int toPixels(StyleValue value) {
        // Pixel values pass through unchanged, and every other unit is scaled as ems by the system
        // density. For example, 2 em at density 3.0 gives 2 × 16 × 3 = 96 px, truncated toward
        // zero.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return value.getUnit() == StyleValue.Unit.PX ? value.getIntValue() : (int) (value.getFloatValue() * 16 * density);
    }
}
