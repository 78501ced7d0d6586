/*
 * Builds a RichText component on a bare Weex instance and reads back the spans on its host
 * TextView after the html property is set. onlySpan asserts exactly one span of the given type
 * over exactly the given range, so an extra or misplaced span fails the test.
 */
package com.quanoto.modules.weex.component.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.widget.TextView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Weex rich-text tag shows its html, the app's custom tags included, in a TextView. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {
    private static RichText richText() {
        return new RichText(new WXSDKInstance(RuntimeEnvironment.getApplication()), null,
                new BasicComponentData("1", "richtext"));
    }

    private static <T> T onlySpan(Spanned text, Class<T> type, int start, int end) {
        T[] spans = text.getSpans(0, text.length(), type);
        assertEquals(type.getSimpleName(), 1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
        return spans[0];
    }

    @Test
    public void htmlPropertyRendersSizeTagAndGravity() {
        RichText richText = richText();

        // The size tag's text is kept and the tag dropped: "old " is 4 characters, so "12" spans 4
        // to 6 with size 20.
        assertTrue(richText.setProperty("html", "old <size value=\"20\">12</size> now"));
        // The assertion below expects the value "c" to give Gravity.CENTER.
        richText.setProperty("gravity", "c");

        TextView view = richText.getHostView();
        assertEquals("old 12 now", view.getText().toString());
        assertEquals(20, onlySpan((Spanned) view.getText(), AbsoluteSizeSpan.class, 4, 6).getSize());
        assertEquals(Gravity.CENTER, view.getGravity());
    }

    @Test
    public void androidSpanStyleGivesDecorationSizeAndColor() {
        RichText richText = richText();
        richText.setProperty("html",
                "a<android-span style=\"color:#ff0000;font-size:75px;text-decoration:underline\">bc</android-span>");

        Spanned text = (Spanned) richText.getHostView().getText();
        onlySpan(text, UnderlineSpan.class, 1, 3);
        // Weex lays out against a 750-unit page width, so 75px is a tenth of the screen width; on
        // a 480-pixel-wide screen the span size would be 48.
        int px = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 10;
        assertEquals(px, onlySpan(text, AbsoluteSizeSpan.class, 1, 3).getSize());
        assertEquals(Color.RED, onlySpan(text, ForegroundColorSpan.class, 1, 3).getForegroundColor());
    }

    @Test
    public void androidSpanWithColorOnlyStillGetsItsColor() {
        RichText richText = richText();
        // With no font-size or text-decoration in the style, the color must still be applied on
        // its own.
        richText.setProperty("html", "a<android-span style=\"color:#ff0000\">bc</android-span>");

        Spanned text = (Spanned) richText.getHostView().getText();
        assertEquals(Color.RED, onlySpan(text, ForegroundColorSpan.class, 1, 3).getForegroundColor());
    }
}
