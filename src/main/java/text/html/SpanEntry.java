/*
 * Records one span and its character range for later. apply attaches the span as
 * SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge afterwards falls outside it.
 */
package text.html;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class SpanEntry implements SpanAction {

    public final Object span;
    public final int start;
    public final int end;

    public SpanEntry(Object span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void apply(HtmlRenderer renderer, SpannableStringBuilder ssb) {
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
