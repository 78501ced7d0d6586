/*
 * A deferred text edit that render applies after the tree walk is finished.
 */
package text.html;

import android.text.SpannableStringBuilder;

public interface SpanAction {
    public void apply(HtmlRenderer renderer, SpannableStringBuilder ssb);
}
