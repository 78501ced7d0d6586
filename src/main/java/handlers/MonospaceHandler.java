/*
 * Adds a monospace span over the element's text, then runs the inherited StyledHandler step.
 */
package handlers;

import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;

import net.nightwhistler.htmlspanner.style.Style;

import cleaner.ElementNode;
import text.html.SpanStack;

/**
 * Code and teletype text, in a monospace font.
 */
public class MonospaceHandler extends StyledHandler {

    @Override
    public void afterChildren(ElementNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack, Style useStyle) {
        // The span covers the start-to-end range the caller passes for the element's content.
        spanStack.pushSpan(new TypefaceSpan("monospace"), start, end);
        super.afterChildren(node, builder, start, end, spanStack, useStyle);
    }
}
