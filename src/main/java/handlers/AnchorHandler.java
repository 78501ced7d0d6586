/*
 * When an anchor element closes, puts a clickable URL span over the element's text.
 */
package handlers;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A link: its text opens its href.
 */
public class AnchorHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        String href = node.getAttribute("href");
        // Without an href the text stays plain.
        if (href != null) {
            spanStack.pushSpan(new URLSpan(href), spanStart, spanEnd);
        }
    }
}
