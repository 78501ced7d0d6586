/*
 * Phone input filter that the activity applies before an 11-character length limit.
 */
package com.quanoto.modules.authentication.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Text containing "+86" or "86+" loses that three-character sequence, which strips a leading country
 * code.
 */
public final class PhonePrefixFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.subSequence(start, end).toString();
        // Removes only the first match, trying "+86" before "86+".
        int codeIndex = sourceStr.indexOf("+86");
        if (codeIndex < 0) {
            codeIndex = sourceStr.indexOf("86+");
        }
        if (codeIndex >= 0) {
            // For example, "+8613800" becomes "13800".
            return sourceStr.substring(0, codeIndex) + sourceStr.substring(codeIndex + 3);
        }
        // Returning the source unchanged leaves the input as typed.
        return source;
    }
}
