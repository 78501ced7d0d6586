/*
 * Writes a list item's prefix when the item opens and ends its line when it closes. The number
 * comes from counting the item's li siblings.
 */
package handlers;

import android.text.SpannableStringBuilder;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A list item on a line of its own, led by its number in an ordered list ("2. ") and by a bullet
 * otherwise.
 */
public class ListEntryHandler extends TagHandler {

    @Override
    public void onOpenTag(ElementNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        // Starts a new line unless the output is empty or already ends with one.
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            appendNewline(builder);
        }
        ElementNode parent = node.getParent();
        if (parent != null && "ol".equals(parent.getName())) {
            // Counts li children up to and including this one, skipping text and other elements,
            // so the third li gives "3. ".
            int number = 0;
            for (Object child : parent.children) {
                if (child instanceof ElementNode && "li".equals(((ElementNode) child).getName())) {
                    number++;
                    if (child == node) {
                        break;
                    }
                }
            }
            builder.append(String.valueOf(number)).append(". ");
        } else {
            builder.append("\u2022 ");
        }
    }

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        // Adds no second newline when the content already ended with one.
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            appendNewline(builder);
        }
    }
}
