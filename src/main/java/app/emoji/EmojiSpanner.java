/*
 * Replaces emoji characters in a Spannable with EmojiSpan images. Two static tables map characters
 * to drawable resources. One is keyed by full Unicode code point, and the other by single chars in
 * the U+E000..U+EFFF private-use range. applyEmojiSpans first removes every EmojiSpan already on
 * the text. It then walks the text, checking the private-use table before the code-point table,
 * and covers each match with a new span. As a result, repeated calls on edited text do not stack
 * spans.
 */
package app.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.zalmefen.yiupin.R;

public final class EmojiSpanner {

    // keyed by Unicode code point
    public static final SparseIntArray codePointDrawables = new SparseIntArray(35);
    // keyed by private-use char (U+Exxx)
    public static final SparseIntArray privateUseDrawables = new SparseIntArray(19);

    static {
        // Several private-use chars map to the same drawable as a code point, so either encoding
        // draws the same image. The capacities 35 and 19 equal the number of entries put into each
        // table here.
        codePointDrawables.put(0x1F4AB, R.drawable.emoji_1f4ab);
        codePointDrawables.put(0x1F31D, R.drawable.emoji_1f31d);
        codePointDrawables.put(0x1F38A, R.drawable.emoji_1f38a);
        codePointDrawables.put(0x1F44F, R.drawable.emoji_1f44f);
        privateUseDrawables.put(0xE41F, R.drawable.emoji_1f44f);
        codePointDrawables.put(0x1F51D, R.drawable.emoji_1f51d);
        privateUseDrawables.put(0xE24C, R.drawable.emoji_1f51d);
        codePointDrawables.put(0x1F60A, R.drawable.emoji_1f60a);
        privateUseDrawables.put(0xE056, R.drawable.emoji_1f60a);
        codePointDrawables.put(0x1F60B, R.drawable.emoji_1f60b);
        privateUseDrawables.put(0xE106, R.drawable.emoji_1f60d);
        codePointDrawables.put(0x1F60D, R.drawable.emoji_1f60d);
        codePointDrawables.put(0x1F60E, R.drawable.emoji_1f60e);
        privateUseDrawables.put(0xE417, R.drawable.emoji_1f61a);
        codePointDrawables.put(0x1F61A, R.drawable.emoji_1f61a);
        codePointDrawables.put(0x1F64A, R.drawable.emoji_1f64a);
        codePointDrawables.put(0x1F235, R.drawable.emoji_1f235);
        privateUseDrawables.put(0xE22A, R.drawable.emoji_1f235);
        codePointDrawables.put(0x1F236, R.drawable.emoji_1f236);
        privateUseDrawables.put(0xE215, R.drawable.emoji_1f236);
        privateUseDrawables.put(0xE226, R.drawable.emoji_1f250);
        codePointDrawables.put(0x1F250, R.drawable.emoji_1f250);
        privateUseDrawables.put(0xE112, R.drawable.emoji_1f381);
        codePointDrawables.put(0x1F381, R.drawable.emoji_1f381);
        privateUseDrawables.put(0xE527, R.drawable.emoji_1f428);
        codePointDrawables.put(0x1F428, R.drawable.emoji_1f428);
        privateUseDrawables.put(0xE419, R.drawable.emoji_1f440);
        codePointDrawables.put(0x1F440, R.drawable.emoji_1f440);
        privateUseDrawables.put(0xE231, R.drawable.emoji_1f449);
        codePointDrawables.put(0x1F449, R.drawable.emoji_1f449);
        codePointDrawables.put(0x1F484, R.drawable.emoji_1f484);
        privateUseDrawables.put(0xE31C, R.drawable.emoji_1f484);
        privateUseDrawables.put(0xE327, R.drawable.emoji_1f493);
        codePointDrawables.put(0x1F493, R.drawable.emoji_1f493);
        codePointDrawables.put(0x1F607, R.drawable.emoji_1f607);
        codePointDrawables.put(0x1F608, R.drawable.emoji_1f608);
        privateUseDrawables.put(0xE405, R.drawable.emoji_1f609);
        codePointDrawables.put(0x1F609, R.drawable.emoji_1f609);
        codePointDrawables.put(0x1F618, R.drawable.emoji_1f618);
        privateUseDrawables.put(0xE418, R.drawable.emoji_1f618);
        codePointDrawables.put(0x1F643, R.drawable.emoji_1f643);
        codePointDrawables.put(0x1F648, R.drawable.emoji_1f648);
        codePointDrawables.put(0x1F649, R.drawable.emoji_1f649);
        codePointDrawables.put(0x1F913, R.drawable.emoji_1f913);
        codePointDrawables.put(0x1F917, R.drawable.emoji_1f917);
        codePointDrawables.put(0x1F918, R.drawable.emoji_1f918);
        codePointDrawables.put(0x203C, R.drawable.emoji_203c);
        privateUseDrawables.put(0xE337, R.drawable.emoji_2755);
        codePointDrawables.put(0x2755, R.drawable.emoji_2755);
        privateUseDrawables.put(0xE021, R.drawable.emoji_2757);
        codePointDrawables.put(0x2757, R.drawable.emoji_2757);
        codePointDrawables.put(0x2763, R.drawable.emoji_2763);
        codePointDrawables.put(0x2764, R.drawable.emoji_2764);
        privateUseDrawables.put(0xE022, R.drawable.emoji_2764);
    }

    public static void applyEmojiSpans(Context context, Spannable spannable, int position, int size) {
        // The length is read once. Adding spans does not change the text length.
        final int length = spannable.length();

        // Remove any existing EmojiSpans
        EmojiSpan[] spans = spannable.getSpans(0, length, EmojiSpan.class);
        // Old spans are removed first so spans from an earlier pass cannot linger over text that
        // is no longer an emoji.
        for (int i = 0; i < spans.length; i++) {
            spannable.removeSpan(spans[i]);
        }

        // Add new spans
        int i = 0;
        while (i < length) {
            char ch = spannable.charAt(i);
            int drawableRes = 0;
            int emojiLength = 1;
            // True only for chars 0xE000..0xEFFF. For example, 0xE41F >> 12 is 0xE, while 0x2764
            // >> 12 is 0x2.
            if (ch >> 12 == 0xE) {
                // SparseIntArray.get returns 0 for a missing key, and 0 is treated as no emoji
                // throughout the loop.
                drawableRes = privateUseDrawables.get(ch);
                if (drawableRes == 0) {
                    drawableRes = 0;
                } else {
                    emojiLength = 1;
                }
            }
            if (drawableRes == 0) {
                // Joins a surrogate pair into one code point. U+1F60A is stored as two chars, so
                // charCount gives 2 and the span covers both halves. An unpaired surrogate comes
                // back as itself with a count of 1.
                int codePoint = Character.codePointAt(spannable, i);
                emojiLength = Character.charCount(codePoint);
                // Code points up to 0xFF are never looked up, so Latin-1 text skips the table
                // entirely.
                if (codePoint > 0xff) {
                    drawableRes = codePointDrawables.get(codePoint);
                }
            }

            if (drawableRes > 0) {
                // position becomes the span's size argument (image height) and size becomes its
                // boxHeight.
                EmojiSpan span = new EmojiSpan(context, drawableRes, position, size);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                spannable.setSpan(span, i, i + emojiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Stepping by emojiLength stops the loop from landing on the low half of a surrogate
            // pair.
            i += emojiLength;
        }

    }

}
