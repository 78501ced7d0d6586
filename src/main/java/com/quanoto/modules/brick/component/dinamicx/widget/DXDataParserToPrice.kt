/*
 * Formats the first DinamicX argument as a price string: it keeps at most two decimal digits, then
 * strips trailing zeros and a dangling dot, and returns null when there are no arguments or the
 * first one is null.
 */
package com.quanoto.modules.brick.component.dinamicx.widget

import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser

class DXDataParserToPrice : DXAbsDinamicDataParser() {

    override fun evalWithArgs(operationList: Array<Any?>, dinamicParams: DXRuntimeContext): Any? {
        if (operationList.isEmpty()) {
            return null
        }
        val priceString = operationList[0]?.run {
            toString().run {
                val priceEndIndex = indexOf(".")
                val newPrice = if (priceEndIndex > -1) {
                    // For "12.3456" the dot is at 2, so endIndex 5 cuts to "12.34"; "5.10" becomes
                    // "5.1", and "5.00" becomes "5." and then "5".
                    val endIndex = priceEndIndex + 3
                    (if (endIndex < length) {
                        substring(0, endIndex)
                    } else {
                        this
                    }).replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "")
                } else {
                    this
                }
                newPrice
            }
        }
        return priceString

    }

}
