/*
 * When the tag closes, joins the text of the element's direct text nodes and parses it with
 * CssRules.parse. The rules go into the span stack's styleRules. Nothing is appended to the
 * builder.
 */
package handlers;

import android.text.SpannableStringBuilder;

import cleaner.ElementNode;
import cleaner.TextNode;
import css.CssRules;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A style tag: its CSS joins the page's rules, and its text is not shown.
 */
public class StyleTagHandler extends TagHandler {

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        StringBuilder css = new StringBuilder();
        // Only direct text children are read; text inside nested elements never reaches the
        // parser.
        for (Object child : node.children) {
            if (child instanceof TextNode) {
                css.append(((TextNode) child).getContent());
            }
        }
        spanStack.styleRules.addAll(CssRules.parse(css.toString(), renderer));
    }
}
