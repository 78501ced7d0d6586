/*
 * Base class for rendering one tag. appendNode calls onOpenTag before a node's children and
 * onCloseTag after them, passing the character range the node produced.
 */
package text.html;

import android.text.SpannableStringBuilder;

import java.util.Objects;

import cleaner.ElementNode;

import handlers.PreformattedHandler;

public abstract class TagHandler {

    public HtmlRenderer renderer;

    /**
     * Throws NullPointerException if the handler was never attached to a renderer.
     */
    public final void appendNewline(SpannableStringBuilder ssb) {
        ssb.length();
        Objects.requireNonNull(renderer);
        ssb.append("\n");
    }

    public void attach(HtmlRenderer renderer) {
        this.renderer = renderer;
    }

    // Handlers that render their own content skip the child nodes.
    public boolean isBlock() {
        return this instanceof PreformattedHandler;
    }

    /**
     * Does nothing by default; text an override appends here falls inside the node's range.
     */
    public void onOpenTag(ElementNode node, SpannableStringBuilder ssb, SpanStack spanStack) {

    }

    public abstract void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack);
}
