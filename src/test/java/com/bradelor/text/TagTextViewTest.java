/*
 * Checks TagTextView's two ways of setting text: plain content, and content preceded by a tag
 * drawn as an image span. The first test shows that a single-tag call with empty content and a
 * default TagBuilder keeps the text from the multi-tag call, centred vertically. The second shows
 * the tag text prepended and covered by one span.
 */
package com.bradelor.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The view shows the content centred vertically, after its tag drawn as an image; empty content leaves the previous text. */
@RunWith(RobolectricTestRunner.class)
public class TagTextViewTest {
    @Test
    public void showsContent() {
        TagTextView view = new TagTextView(RuntimeEnvironment.getApplication());
        view.setContentWithMultiTags("Fresh mango", Collections.emptyList());
        view.setContentWithSingleTag("", new TagBuilder());
        assertEquals("Fresh mango", view.getText().toString());
        // Masking drops the horizontal bits, so only the vertical gravity is compared.
        assertEquals(Gravity.CENTER_VERTICAL, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void showsContentWithATag() {
        TagTextView view = new TagTextView(RuntimeEnvironment.getApplication());
        TagBuilder tag = new TagBuilder();
        tag.tag = "New";
        tag.tagTextSize = 12;
        tag.tagTextColor = Color.RED;
        view.setContentWithSingleTag("Fresh mango", tag);
        Spanned text = (Spanned) view.getText();
        // The tag text stays in the string as its first characters; the image span draws over
        // them.
        assertEquals("NewFresh mango", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        // The span covers offsets 0 to 3, exactly the length of "New".
        assertEquals(3, text.getSpanEnd(spans[0]));
        // A positive intrinsic width shows the tag was rendered into a drawable with a real size.
        assertTrue(spans[0].getDrawable().getIntrinsicWidth() > 0);
    }
}
