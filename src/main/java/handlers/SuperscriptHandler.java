package handlers;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import cleaner.ElementNode;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * Superscript text.
 */
public class SuperscriptHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        spanStack.pushSpan(new SuperscriptSpan(), spanStart, spanEnd);
    }
}
