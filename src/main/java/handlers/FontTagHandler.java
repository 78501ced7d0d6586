package handlers;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import cleaner.ElementNode;
import text.html.FontFamily;
import text.html.SpanStack;
import text.html.TagHandler;

/**
 * A font tag: its face picks one of the renderer's font families and its color colours the text.
 */
public class FontTagHandler extends TagHandler {

    @Override
    public void onCloseTag(ElementNode node, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanStack spanStack) {
        String face = node.getAttribute("face");
        if (face != null && renderer != null) {
            FontFamily family = renderer.findFontFamily(face);
            spanStack.pushSpan(new TypefaceSpan(family.name), spanStart, spanEnd);
        }
        String color = node.getAttribute("color");
        if (color != null) {
            try {
                spanStack.pushSpan(new ForegroundColorSpan(Color.parseColor(color.trim())), spanStart, spanEnd);
            } catch (IllegalArgumentException ignored) {
                // An unknown colour name leaves the text in its colour.
            }
        }
    }
}
