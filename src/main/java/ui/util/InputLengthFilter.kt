package ui.util

import android.text.InputFilter
import android.text.Spanned
import app.common.AppUtils
import app.share.AppContextHolder

/**
 * Caps input by a weighted length, where characters above code 255 count 2, and toasts the message
 * when input is cut.
 */
class InputLengthFilter : InputFilter {
    var toastMessage = ""
    var maxLength = 0

    constructor(maxLength: Int) {
        this.maxLength = maxLength
    }

    constructor(showMsg: String) {
        this.toastMessage = showMsg
        // The text-only constructor fixes the limit at 32.
        this.maxLength = 32;
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        //target 内已经输入的长度
        var destLen = 0
        var i=0
        // 非 Latin-1 字符按 2 个长度计算
        while(destLen <= maxLength && i<dest.length){
            if (dest[i++].code <= 255) {
                destLen++
            } else {
                destLen += 2
            }
        }

        //判断target已经输入的字符长是否超过范围
        if(destLen > maxLength){
            if (toastMessage.isNotEmpty()) {
                AppUtils.showToast(AppContextHolder.application, toastMessage)
            }
            return dest.subSequence(0, i - 1)
        }

        //已经输入的长度还没超出范围，需重新计算载入的字符中有几个字符会超出范围，并在该位置做截止
        var sourceLen = destLen
        i = 0
        while(sourceLen <= maxLength && i<source.length){
            if (source[i++].code <= 255) {
                sourceLen++
            } else {
                sourceLen += 2
            }
        }
        if(sourceLen > maxLength){
            // With maxLength 4, dest "ab" and source "cde", the count reaches 5 at 'e' with i 3,
            // so "cd" is kept.
            val cutLen = i - 1
            if (toastMessage.isNotEmpty()) {
                AppUtils.showToast(AppContextHolder.application, toastMessage)
            }
            return source.subSequence(0, cutLen)
        }
        //输入的字符长度没超范围则返回null表示不会改变原有的字符
        return null
    }
}
