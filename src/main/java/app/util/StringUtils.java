/*
 * Groups string helpers for display width, float formatting, page-prefix matching, ID and phone
 * patterns, and image sizes taken from URLs. getAspectRatio uses getImageSize, which reads a
 * klsize query parameter or falls back to parseImageSize on the path; every failure ends in zeros
 * and a ratio of 1. The text checks differ: isBlank trims whitespace, isEmpty checks only length,
 * and isValid also rejects the literal text "null".
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.share.AppContextHolder;
import app.share.ErrorLogger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * Matches 11 digits starting with 1 whose second digit is 3 to 9, such as "13812345678".
     */
    public static Pattern phonePattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");

    static {
        Pattern.compile("^[0-9]{0,20}$");
    }

    /**
     * Counts each char from 913 to 65509 as width 2 and every other char as 1, so "ab" plus one
     * char in that range gives 4; a null value throws.
     */
    public static int getCharWidth(String value) {
        char[] chars = value.toCharArray();
        int len = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= 913 && c <= 65509) {
                len += 2;
            } else {
                len++;
            }
        }
        return len;
    }

    /**
     * Whole values drop decimals: 3.0 gives "3" and 3.14159 gives "3.14". It uses the default
     * locale, so the separator may be a comma.
     */
    public static String floatToString(float f) {
        int i = (int) f;
        if (Float.compare(f, (float) i) == 0) {
            return String.valueOf(i);
        }
        return String.format("%1$.2f", f);
    }

    /**
     * Fixed to Locale.US and trims one trailing zero: 2.5 formats as "2.50", which ends in 0, so
     * "2.5" is returned. 2.999 gives "3.0" because two-place rounding yields "3.00".
     */
    public static String floatToLocaleString(float f) {
        int i = (int) f;
        if (Float.compare(f, (float) i) == 0) {
            return String.valueOf(i);
        }
        String s = String.format(Locale.US, "%1$.2f", f);
        if (s.endsWith("0")) {
            return String.format(Locale.US, "%1$.1f", f);
        }

        return s;
    }

    public static String getResString(@StringRes int resId) {
        return AppContextHolder.context.getString(resId);
    }

    /**
     * s1 is a regex placed before the escaped extension, and ".shtml" is used when s lacks
     * ".html". The pattern text has one more backslash than the matched extension, hence the + 1:
     * for the match "page_12.html", 12 - 6 + 1 = 7 keeps "page_12". An invalid s1 regex is logged
     * and gives null.
     */
    public static String extractPagePrefix(String s, String s1) {
        if (s == null) {
            return null;
        }
        try {
            String prefix = "\\.html";
            if (!s.contains(".html")) {
                prefix = "\\.shtml";
            }
            Pattern pattern = Pattern.compile(s1 + prefix);
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                String group = matcher.group();
                group = group.substring(0, group.length() - prefix.length() + 1);
                return group;
            } else {
                return null;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Returns width over height, or 1 when the URL is empty, either side is 0, or the ratio is 100
     * or more or NaN.
     */
    public static float getAspectRatio(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1.0f;
        }
        float[] borders = getImageSize(url);
        if (borders[0] == 0f || borders[1] == 0f) {
            return 1f;
        }
        float ratio;
        float ratioWidth = borders[0];
        float ratioHeight = borders[1];
        ratio = ratioWidth / ratioHeight;
        if (!(ratio < 100)) {
            ratio = 1f;
        }
        return ratio;
    }

    /**
     * klsize accepts "x" or "*" as the separator, so "640x480" gives {640, 480}, and any other
     * part count leaves zeros. A parse error is logged and may leave only the width set.
     */
    public static float[] getImageSize(String url) {
        float[] borders = new float[]{0f, 0f};
        if (TextUtils.isEmpty(url)) {
            return borders;
        }
        try {
            Uri uri = Uri.parse(url);
            String query = uri.getQueryParameter("klsize");
            if (!TextUtils.isEmpty(query)) {
                String[] sizes = query.split("[x*]");
                if (sizes.length == 2) {
                    borders[0] = Float.parseFloat(sizes[0]);
                    borders[1] = Float.parseFloat(sizes[1]);
                }
            } else {
                String path = uri.getPath();
                parseImageSize(path, borders);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return borders;
    }

    /**
     * Takes the last two underscore-separated fields before the first occurrence of the extension,
     * so "/img/a_300_200.jpg" gives {300, 200}. A parse failure leaves borders unchanged or partly
     * set.
     */
    public static float[] parseImageSize(String path, float[] borders) {
        if (TextUtils.isEmpty(path)) {
            return borders;
        }
        String ext = ".jpg";
        if (path.endsWith(ext)) {
        } else {
            if (path.endsWith(".png")) {
                ext = ".png";
            } else if (path.endsWith(".gif")) {
                ext = ".gif";
            } else if (path.endsWith(".jpeg")) {
                ext = ".jpeg";
            } else {
                ext = "";
            }
        }
        if (isEmpty(ext)) {
            return borders;
        }

        int extIndex = path.indexOf(ext);
        String name = path.substring(0, extIndex);
        String[] parts = name.split("_");
        if (parts.length >= 2) {
            try {
                borders[0] = Float.parseFloat(parts[parts.length - 2]);
                borders[1] = Float.parseFloat(parts[parts.length - 1]);
            } catch (NumberFormatException e) {
            }
        }
        return borders;
    }

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by X or x.
     */
    public static boolean isIdCard(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        String regexStr = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Two nulls count as equal, while null and non-null do not.
     */
    public static boolean isEqual(String a, String b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    public static boolean isValid(String s) {
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }
}
