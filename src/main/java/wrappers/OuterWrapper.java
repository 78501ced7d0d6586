/*
 * Applies an element's inline style attribute on top of the style a wrapped StyledHandler
 * resolves. The children steps go to the wrapped handler with the resulting style. The wrapper
 * shares the wrapped handler's base style and forwards attach, so both are attached, and it passes
 * its renderer to each declaration mutator.
 */
package wrappers;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.style.Style;

import cleaner.ElementNode;
import css.CssRules;
import handlers.StyledHandler;
import text.html.HtmlRenderer;
import text.html.SpanStack;

/**
 * Adds the element's own style attribute (inline CSS) on top of the wrapped handler's style.
 */
public class OuterWrapper extends StyledHandler {
    public final StyledHandler wrapped;

    public OuterWrapper(StyledHandler wrapped) {
        super(wrapped.getStyle());
        this.wrapped = wrapped;
    }

    @Override
    public void attach(HtmlRenderer renderer) {
        super.attach(renderer);
        wrapped.attach(renderer);
    }

    @Override
    public Style resolveStyle(ElementNode node, SpanStack spanStack) {
        Style useStyle = wrapped.resolveStyle(node, spanStack);
        String inline = node.getAttribute("style");
        // Without a style attribute, the wrapped result is returned unchanged. Otherwise the
        // parsed declarations are applied in order, each mutator receiving the style the previous
        // one returned.
        if (inline != null) {
            for (CssRules.StyleMutator mutator : CssRules.parseDeclarations(inline)) {
                useStyle = mutator.mutate(useStyle, renderer);
            }
        }
        return useStyle;
    }

    @Override
    public void beforeChildren(ElementNode node, SpannableStringBuilder builder, SpanStack spanStack, Style useStyle) {
        wrapped.beforeChildren(node, builder, spanStack, useStyle);
    }

    @Override
    public void afterChildren(ElementNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack, Style useStyle) {
        wrapped.afterChildren(node, builder, start, end, spanStack, useStyle);
    }
}
