/*
 * Hands every step of rendering a box element to a wrapped StyledHandler and adds nothing of its
 * own. Attach, open-tag and close-tag calls all pass straight through with the same arguments.
 */
package wrappers;

import android.text.SpannableStringBuilder;

import cleaner.ElementNode;
import handlers.StyledHandler;
import text.html.HtmlRenderer;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A box element (p, div, span): rendered by the wrapped handler; borders are not drawn in text.
 */
public class BoxWrapper extends TagHandler {
    public final StyledHandler wrapped;

    public BoxWrapper(StyledHandler wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void attach(HtmlRenderer renderer) {
        // Both the wrapper and the wrapped handler are attached. Without the second call, the
        // wrapped handler would render without a renderer.
        super.attach(renderer);
        wrapped.attach(renderer);
    }

    @Override
    public void onOpenTag(ElementNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        wrapped.onOpenTag(node, builder, spanStack);
    }

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        wrapped.onCloseTag(node, builder, spanStart, spanEnd, spanStack);
    }
}
