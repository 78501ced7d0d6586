/*
 * Forwards attach and onCloseTag to a StyledHandler, then appends a newline.
 */
package handlers;

import android.text.SpannableStringBuilder;

import cleaner.ElementNode;
import text.html.HtmlRenderer;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A line break: a new line, after whatever the wrapped handler does for the element.
 */
public class LineBreakHandler extends TagHandler {
    public final StyledHandler wrapped;

    public LineBreakHandler(StyledHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void attach(HtmlRenderer renderer) {
        super.attach(renderer);
        // The wrapped handler is called directly from here, so it needs the same renderer.
        wrapped.attach(renderer);
    }

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        wrapped.onCloseTag(node, builder, spanStart, spanEnd, spanStack);
        // The newline comes after the wrapped handler's spans, which end at the spanEnd from
        // before it.
        appendNewline(builder);
    }
}
