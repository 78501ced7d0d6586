package handlers;

import android.text.SpannableStringBuilder;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * An image: text views can't fetch it, so its alt text stands in its place (nothing without one).
 */
public class ImgHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        String alt = node.getAttribute("alt");
        if (alt != null && !alt.isEmpty()) {
            builder.append(alt);
        }
    }
}
