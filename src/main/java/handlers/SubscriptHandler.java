package handlers;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * Subscript text.
 */
public class SubscriptHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        spanStack.pushSpan(new SubscriptSpan(), spanStart, spanEnd);
    }
}
