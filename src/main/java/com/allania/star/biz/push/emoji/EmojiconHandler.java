/*
 * Turns emoji characters inside styled text into image spans, and strips emoji ranges from plain
 * strings. Two static tables, filled once when the class loads, map either a single char in the
 * U+E000 to U+EFFF block or a full Unicode code point to a drawable. addEmojis walks the chosen
 * range, tries the first table and then the second, and attaches an EmojiSpan over the matched
 * chars. replaceAllEmojis works independently with a regular expression.
 */
package com.allania.star.biz.push.emoji;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.allania.star.sdk.R;

import app.emoji.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiconHandler {

    /**
     * Keyed by single UTF-16 char values, and consulted only for chars whose top four bits are
     * 0xE.
     */
    public static final SparseIntArray sSoftbanksMap = new SparseIntArray(19);

    /**
     * Keyed by full code points. SparseIntArray returns 0 for an absent key, which addEmojis
     * treats as no match.
     */
    public static final SparseIntArray sEmojisMap = new SparseIntArray(35);

    static {
        initMap();
    }

    private static void initMap() {
        sEmojisMap.put(0x1F4AB, R.drawable.emoji_1f4ab);
        sEmojisMap.put(0x1F31D, R.drawable.emoji_1f31d);
        sEmojisMap.put(0x1F38A, R.drawable.emoji_1f38a);

        sEmojisMap.put(0x1F44F, R.drawable.emoji_1f44f);
        sSoftbanksMap.put(58399, R.drawable.emoji_1f44f);

        sEmojisMap.put(0x1F51D, R.drawable.emoji_1f51d);
        sSoftbanksMap.put(57932, R.drawable.emoji_1f51d);

        sEmojisMap.put(0x1F60A, R.drawable.emoji_1f60a);
        sSoftbanksMap.put(57430, R.drawable.emoji_1f60a);

        sEmojisMap.put(0x1F60B, R.drawable.emoji_1f60b);
        sSoftbanksMap.put(57606, R.drawable.emoji_1f60d);

        sEmojisMap.put(0x1F60D, R.drawable.emoji_1f60d);
        sEmojisMap.put(0x1F60E, R.drawable.emoji_1f60e);

        sSoftbanksMap.put(58391, R.drawable.emoji_1f61a);
        sEmojisMap.put(0x1F61A, R.drawable.emoji_1f61a);

        sEmojisMap.put(0x1F64A, R.drawable.emoji_1f64a);

        sEmojisMap.put(0x1F235, R.drawable.emoji_1f235);
        sSoftbanksMap.put(57898, R.drawable.emoji_1f235);

        sEmojisMap.put(0x1F236, R.drawable.emoji_1f236);
        sSoftbanksMap.put(57877, R.drawable.emoji_1f236);

        sSoftbanksMap.put(57894, R.drawable.emoji_1f250);
        sEmojisMap.put(0x1F250, R.drawable.emoji_1f250);

        sSoftbanksMap.put(57618, R.drawable.emoji_1f381);
        sEmojisMap.put(0x1F381, R.drawable.emoji_1f381);

        sSoftbanksMap.put(58663, R.drawable.emoji_1f428);
        sEmojisMap.put(0x1F428, R.drawable.emoji_1f428);

        sSoftbanksMap.put(58393, R.drawable.emoji_1f440);
        sEmojisMap.put(0x1F440, R.drawable.emoji_1f440);

        sSoftbanksMap.put(57905, R.drawable.emoji_1f449);
        sEmojisMap.put(0x1F449, R.drawable.emoji_1f449);

        sEmojisMap.put(0x1F484, R.drawable.emoji_1f484);
        sSoftbanksMap.put(58140, R.drawable.emoji_1f484);

        sSoftbanksMap.put(58151, R.drawable.emoji_1f493);
        sEmojisMap.put(0x1F493, R.drawable.emoji_1f493);

        sEmojisMap.put(0x1F607, R.drawable.emoji_1f607);
        sEmojisMap.put(0x1F608, R.drawable.emoji_1f608);

        sSoftbanksMap.put(58373, R.drawable.emoji_1f609);
        sEmojisMap.put(0x1F609, R.drawable.emoji_1f609);

        sEmojisMap.put(0x1F618, R.drawable.emoji_1f618);
        sSoftbanksMap.put(58392, R.drawable.emoji_1f618);

        sEmojisMap.put(0x1F643, R.drawable.emoji_1f643);

        sEmojisMap.put(0x1F648, R.drawable.emoji_1f648);
        sEmojisMap.put(0x1F649, R.drawable.emoji_1f649);

        sEmojisMap.put(0x1F913, R.drawable.emoji_1f913);

        sEmojisMap.put(0x1F917, R.drawable.emoji_1f917);
        sEmojisMap.put(0x1F918, R.drawable.emoji_1f918);

        sEmojisMap.put(0x203C, R.drawable.emoji_203c);

        sEmojisMap.put(0x2755, R.drawable.emoji_2755);
        sSoftbanksMap.put(58167, R.drawable.emoji_2755);

        sEmojisMap.put(0x2757, R.drawable.emoji_2757);
        sSoftbanksMap.put(57377, R.drawable.emoji_2757);

        sEmojisMap.put(0x2763, R.drawable.emoji_2763);

        sEmojisMap.put(0x2764, R.drawable.emoji_2764);
        sSoftbanksMap.put(57378, R.drawable.emoji_2764);

    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int start, int count) {


        int length = text.length();
        int end = start;
        // Example: with length 10 and start 2, a count of 5 gives end 7. A count of 20, or any
        // negative count, gives end 10, the end of the text.
        if (count >= 0 && count < length - start) {
            end = count + start;
        } else {
            end = length;
        }

        // Old spans are removed across the whole text, not only in the range being scanned, before
        // new ones are placed.
        EmojiSpan[] oldSpans = text.getSpans(0, length , EmojiSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            text.removeSpan(oldSpans[i]);
        }


        int skip;
        for (int i = start; i < end; i+=skip) {

            // Shifting the char right by 12 keeps only its top four bits, so this holds for chars
            // U+E000 through U+EFFF.
            boolean isSoftBankEmoji = (text.charAt(i) >> 12) == 0xe;//是软银的代码
            int softbankEmojiRes = 0;
            if (isSoftBankEmoji) {
                softbankEmojiRes = sSoftbanksMap.get(text.charAt(i));
            }

            boolean isSoftbankEmojiFound = softbankEmojiRes != 0;
            // A table hit consumes one char. On a miss, skip is reset below to the code point's
            // width, so the loop always advances by at least one.
            skip = isSoftbankEmojiFound ? 1 : 0;
            int emojiResourceId = softbankEmojiRes;
            // 如果不是软银的，看看是不是安卓端正常的表情
            if (emojiResourceId == 0) {
                // A surrogate pair is read as one code point, so skip becomes 2 and the span
                // covers both chars. For example, U+1F60A at index 3 gets a span from 3 to 5.
                int unicode = Character.codePointAt(text, i);
                skip = Character.charCount(unicode);
                // Code points up to 0xFF are never looked up.
                if (unicode > 0xff) {
                    emojiResourceId = sEmojisMap.get(unicode);
                }
            }

            if (emojiResourceId > 0) {
                text.setSpan(new EmojiSpan(context, emojiResourceId, emojiSize, emojiAlignment),
                    i, i + skip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static String replaceAllEmojis(String text) {
        // Removes every char in the two single-char ranges, and every surrogate pair whose high
        // surrogate is one of the three listed. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2000-\u206F]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        return m.replaceAll("");
    }
}
