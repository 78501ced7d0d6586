package com.quanoto.modules.authentication.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Text containing "+86" or "86+" loses its first three characters, which strips a leading country
 * code.
 */
public final class PhonePrefixFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        if (sourceStr.contains("+86") || sourceStr.contains("86+")) {
            return sourceStr.substring(3);
        }
        return source;
    }
}
