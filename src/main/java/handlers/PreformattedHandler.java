/*
 * Writes the pre element's text itself when the tag closes. It starts a fresh line if needed, then
 * appends every text node below the element, with a newline for each br. It covers that text with
 * a monospace span and ends with a newline.
 */
package handlers;

import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;

import cleaner.ElementNode;
import cleaner.TextNode;
import text.html.HtmlUtils;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * Preformatted text: its text is written here with spaces and line breaks kept, in a monospace
 * font, on lines of its own.
 */
public class PreformattedHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        // Skipped when the builder is empty or already ends a line, so no blank line appears
        // before the block.
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            appendNewline(builder);
        }
        int start = builder.length();
        appendText(node, builder);
        spanStack.pushSpan(new TypefaceSpan("monospace"), start, builder.length());
        appendNewline(builder);
    }

    private static void appendText(ElementNode node, SpannableStringBuilder builder) {
        for (Object child : node.children) {
            if (child instanceof TextNode) {
                builder.append(HtmlUtils.cleanText(((TextNode) child).getContent().toString(), true));
            } else if (child instanceof ElementNode) {
                // A br adds its newline before its own children are walked. Other elements add
                // nothing of their own, but their text is still collected.
                if ("br".equals(((ElementNode) child).getName())) {
                    builder.append('\n');
                }
                appendText((ElementNode) child, builder);
            }
        }
    }
}
