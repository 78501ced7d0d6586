/*
 * Limits an edit field by weighted length: chars up to U+00FF count 1 and all others count 2,
 * checked against maxLen. Existing text outside the range being replaced is measured first, then
 * the new text. If either passes maxLen, the toast shows when showMsg is set and a trimmed prefix
 * is returned; otherwise null keeps the input as typed.
 */
package com.allania.base.utils

import android.text.InputFilter
import android.text.Spanned
import app.util.AppHelper
import com.quanoto.base.util.UrlUtils.showToast
class EnglishCharFilter(@JvmField var len: Int, @JvmField var showMsg: String = "") : InputFilter {
    @JvmField
    var maxLen: Int = len

    override fun filter(src: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? { //得到已输入的非英文长度
        var j = 0
        var length = 0
        // All of dest is counted, except any range being replaced. The loop stops once length
        // passes maxLen, leaving j one past the char that overflowed.
        while (length <= maxLen && j < dest.length) {
            val dc = dest[j++]
            if (j - 1 in dstart until dend) continue
            length += if (dc.toInt() and 0xFFFF <= 0xFF) { //一个英文为1，一个汉字为2
                1
            } else {
                2
            }
        }
        if (length > maxLen) {
            if (showMsg.isNotEmpty()) {
                AppHelper.sApplication.showToast(showMsg)
            }
            return dest.subSequence(0, j - 1)
        }

        //得到追加字符的非英文长度
        j = 0
        while (length <= maxLen && j < src.length) {
            val dc = src[j++]
            length += if (dc.toInt() and 0xFFFF <= 0xFF) { //一个英文为1，一个汉字为2
                1
            } else {
                2
            }
        }
        if (length > maxLen) {
            if (showMsg.isNotEmpty()) {
                AppHelper.sApplication.showToast(showMsg)
            }
            // Example: maxLen 4, dest "ab", src "cde": e brings length to 5 with j at 3, so only
            // "cd" is inserted.
            return src.subSequence(0, j - 1)
        }
        return null
    }
}
