/*
 * Static string helpers covering null and blank checks, number and time formatting, phone and
 * ID-number checks, and reading image sizes from URLs. They also build coloured spans, copy extras
 * into maps, look up resources through the application held in AppHelper, and extract a numeric ID
 * before an .html or .shtml suffix. The methods are independent, and the only state is the
 * compiled phone pattern.
 */
package com.quanoto.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.util.AppHelper;
import com.quanoto.core.util.ExceptionUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then eight more.
     */
    public static Pattern STRONG_PHONE_CHECK;

    static {
        STRONG_PHONE_CHECK = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Pattern.compile("^[0-9]{0,20}$");
    }

    // Wide (CJK and full-width) characters count as two places
    public static int calculatePlaces(String value) {
        // The range starts at U+0391, so Greek and Cyrillic letters count two as well. "ab" gives
        // 2, and "a" plus one CJK character gives 3. value must not be null.
        int dotCount = 0;
        for (char c : value.toCharArray()) {
            if (c < '\u0391' || c > '\uffe5') {
                dotCount++;
            } else {
                dotCount += 2;
            }
        }
        return dotCount;
    }

    /**
     * Whole values print with no decimals, so 3.0f gives "3". Other values round to two places in
     * the default locale, so 3.456f gives "3.46" and the separator may be a comma.
     */
    public static String formatDoubleFloat(float num) {
        int value = (int) num;
        if (Float.compare(num, (float) value) == 0) {
            return String.valueOf(value);
        }
        return String.format("%1$.2f", new Object[]{Float.valueOf(num)});
    }

    /**
     * Fixed to Locale.US and drops a trailing zero: 2.5f first formats as "2.50", which ends in 0,
     * so the one-place "2.5" is returned, while 1.25f stays "1.25".
     */
    public static String formatFloat(float num) {
        int value = (int) num;
        if (Float.compare(num, (float) value) == 0) {
            return String.valueOf(value);
        }
        String str = String.format(Locale.US, "%1$.2f", new Object[]{Float.valueOf(num)});
        if (str.endsWith("0")) {
            return String.format(Locale.US, "%1$.1f", new Object[]{Float.valueOf(num)});
        }
        return str;
    }

    /**
     * A price as the lists show it: the same as {@link #formatFloat(float)}.
     */
    public static String formatPrice(float price) {
        return formatFloat(price);
    }

    /**
     * The text in the given colour and size (sp).
     */
    public static Spannable buildSpannable(Context context, String text, @ColorRes int colorRes, int textSizeSp) {
        // A null text becomes empty, so both spans cover 0 to 0.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Deprecated
    public static boolean isTelNum(String telNum) {
        // Spaces are removed first, so an 11-digit number written in space-separated groups still
        // matches.
        if (telNum == null) {
            telNum = "";
        } else {
            telNum = telNum.replace(" ", "");
        }
        if (isBlank(telNum)) {
            return false;
        }
        return STRONG_PHONE_CHECK.matcher(telNum).matches();
    }

    public static boolean isMobileNumber(String number) {
        if (number == null) {
            number = "";
        } else {
            number = number.replace(" ", "");
        }
        if (isBlank(number)) {
            return false;
        }
        // Only the length is checked after removing spaces: any 11 characters pass, digits or not.
        if (number.length() == 11) {
            return true;
        }
        return false;
    }

    public static float imageAspectRatio(String url) {
        return imageAspectRatio(url, 1);
    }

    /**
     * Returns {width, height}, or zeros when unknown. A klsize query value such as "750x500" or
     * "750*500" is split on x or *; otherwise the path's "_750_500.jpg" ending is read. Parse
     * errors are logged and keep whatever was already filled.
     */
    public static float[] imageAspectSize(String url) {
        float[] sizes = new float[2];
        if (TextUtils.isEmpty(url)) {
            return sizes;
        }
        try {
            Uri uri = Uri.parse(url);
            String klSize = uri.getQueryParameter("klsize");
            if (TextUtils.isEmpty(klSize)) {
                imageSuffixAspectRatio(uri.getPath(), sizes);
            } else {
                String[] klSizeArray = klSize.split("[x*]");
                if (klSizeArray.length == 2) {
                    sizes[0] = Float.parseFloat(klSizeArray[0]);
                    sizes[1] = Float.parseFloat(klSizeArray[1]);
                }
            }
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
        return sizes;
    }

    /**
     * Width over height from imageAspectSize, so 750 by 500 gives 1.5. An empty URL, either size
     * 0, or a ratio of 100 or more returns defaultRatio.
     */
    public static float imageAspectRatio(String url, int defaultRatio) {
        if (TextUtils.isEmpty(url)) {
            return (float) defaultRatio;
        }
        float[] sizes = imageAspectSize(url);
        if (sizes[0] == 0.0f || sizes[1] == 0.0f) {
            return (float) defaultRatio;
        }
        float aspectRatio = sizes[0] / sizes[1];
        if (aspectRatio < 100.0f) {
            return aspectRatio;
        }
        return (float) defaultRatio;
    }

    /**
     * Fills the caller's array in place and returns it. The text before the first image extension
     * is split on '_' and its last two pieces are parsed, so "/p/img_750_500.jpg" gives 750 and
     * 500. Fewer than two pieces or another extension leaves the array untouched, and a failed
     * parse keeps any value already set.
     */
    public static float[] imageSuffixAspectRatio(String url, float[] sizes) {
        if (TextUtils.isEmpty(url)) {
            return sizes;
        }
        String tag = "";
        if (url.endsWith(".jpg")) {
            tag = ".jpg";
        } else if (url.endsWith(".png")) {
            tag = ".png";
        } else if (url.endsWith(".gif")) {
            tag = ".gif";
        } else if (url.endsWith(".jpeg")) {
            tag = ".jpeg";
        }
        if (isEmpty(tag)) {
            return sizes;
        }
        String[] imageSizeArray = url.substring(0, url.indexOf(tag)).split("_");
        if (imageSizeArray.length >= 2) {
            try {
                sizes[0] = Float.parseFloat(imageSizeArray[imageSizeArray.length - 2]);
                sizes[1] = Float.parseFloat(imageSizeArray[imageSizeArray.length - 1]);
            } catch (NumberFormatException e) {
            }
        }
        return sizes;
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Unlike isEmpty, whitespace-only strings count as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** The phone number with all but its first 3 and last 4 characters starred; 7 or fewer stay as they are. */
    public static String maskPhone(String phone) {
        // An 11-character number keeps 3 characters, gets 4 stars, and keeps 4. The input must be
        // at most 23 characters, since the star run holds 16.
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****************".substring(0, phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    /** The number of characters, 0 for null. */
    public static int getTextLength(String text) {
        return text == null ? 0 : text.length();
    }

    /**
     * Non-strings go through toString, so the number 5 becomes "5".
     */
    public static String nullStrToEmpty(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

    /**
     * Copies extras into a new map, skipping empty keys and values that AppHelper.isObjectNull
     * rejects. A null intent or null extras gives an empty map.
     */
    public static Map<String, Object> parseIntentParams(Intent intent) {
        Map<String, Object> paramMap = new HashMap<>();
        if (intent == null || intent.getExtras() == null) {
            return paramMap;
        }
        Bundle bundle = intent.getExtras();
        for (String key : intent.getExtras().keySet()) {
            if (!TextUtils.isEmpty(key)) {
                Object object = bundle.get(key);
                if (!AppHelper.isObjectNull(object)) {
                    paramMap.put(key, object);
                }
            }
        }
        return paramMap;
    }

    /**
     * Same filtering as parseIntentParams, applied to a bundle directly; a null bundle gives an
     * empty map.
     */
    public static Map<String, Object> parseBundleParams(Bundle bundle) {
        Map<String, Object> paramMap = new HashMap<>();
        if (bundle == null) {
            return paramMap;
        }
        for (String key : bundle.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                Object object = bundle.get(key);
                if (!AppHelper.isObjectNull(object)) {
                    paramMap.put(key, object);
                }
            }
        }
        return paramMap;
    }

    /**
     * The literal text "null" counts as absent, just like null or empty.
     */
    public static boolean isNotNull(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return false;
        }
        return true;
    }

    /**
     * Two nulls are equal through the identity check; a null actual against a non-null expected is
     * false.
     */
    public static boolean isEquals(String actual, String expected) {
        if (actual == expected) {
            return true;
        }
        if (actual != null) {
            return actual.equals(expected);
        }
        return false;
    }

    /**
     * Minutes do not wrap into hours: 125000 ms gives "02:05" and 3725000 ms gives "62:05".
     */
    public static String formatTime(long timeMs) {
        int minutes = (int) (timeMs / 60000L);
        int seconds = (int) (timeMs / 1000L % 60L);
        return String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(minutes)}) + ":" + String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(seconds)});
    }

    /**
     * Resolved through AppHelper.sApplication, which must be set before these calls.
     */
    public static String getString(@StringRes int resId) {
        return AppHelper.sApplication.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return AppHelper.sApplication.getString(resId, formatArgs);
    }

    public static String getString(Context context, @StringRes int resId) {
        if (context == null) {
            context = AppHelper.sApplication.getApplicationContext();
        }
        return context.getResources().getString(resId);
    }

    /**
     * Finds the digits directly before an .html or .shtml suffix anywhere in the URI text.
     */
    public static String getTargetID(Uri uri) {
        if (uri == null) {
            return null;
        }
        return getTargetID(uri.toString(), "\\d+");
    }

    /**
     * .shtml is used only when the URL has no ".html". For ".../12345.html" with \d+, the match
     * "12345.html" has 10 characters and the suffix pattern \.html has 6, so 10 - 6 + 1 = 5 keeps
     * "12345". No match returns null.
     */
    public static String getTargetID(String url, String prefixReg) {
        if (url == null) {
            return null;
        }
        try {
            String str = "\\.html";
            if (!url.contains(".html")) {
                str = "\\.shtml";
            }
            Matcher matcher = Pattern.compile(prefixReg + str).matcher(url);
            if (matcher.find()) {
                String group = matcher.group();
                // the suffix pattern carries one escaping backslash that is not in the match
                return group.substring(0, group.length() - str.length() + 1);
            }
        } catch (Exception e) {
            ExceptionUtils.uploadCatchedException(e);
        }
        return null;
    }

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by X or x; empty or null gives false.
     */
    public static boolean isIdCode(String num) {
        if (isEmpty(num)) {
            return false;
        }
        return Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$").matcher(num).matches();
    }
}
