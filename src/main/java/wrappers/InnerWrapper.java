/*
 * Adds an element's align attribute to the style that a wrapped StyledHandler resolves. The
 * before-children and after-children steps are passed through unchanged, together with whatever
 * style resolveStyle produced. The wrapper starts from the wrapped handler's base style, and
 * attach forwards the renderer so both objects hold it.
 */
package wrappers;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.style.Style;

import cleaner.ElementNode;
import handlers.StyledHandler;
import text.html.HtmlRenderer;
import text.html.SpanStack;

/**
 * Adds the element's align attribute (left, center, right) to the wrapped handler's style.
 */
public class InnerWrapper extends StyledHandler {
    public final StyledHandler wrapped;

    public InnerWrapper(StyledHandler wrapped) {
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
        // The wrapped handler resolves first, and the alignment is applied to its result. Matching
        // ignores case, so "Center" picks CENTER. A null attribute or another value such as
        // "justify" returns the wrapped style as it came.
        Style useStyle = wrapped.resolveStyle(node, spanStack);
        String align = node.getAttribute("align");
        if ("center".equalsIgnoreCase(align)) {
            useStyle = useStyle.m(Style.TextAlignment.CENTER);
        } else if ("right".equalsIgnoreCase(align)) {
            useStyle = useStyle.m(Style.TextAlignment.RIGHT);
        } else if ("left".equalsIgnoreCase(align)) {
            useStyle = useStyle.m(Style.TextAlignment.LEFT);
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
