/*
 * Holds a labelled choice, a test for whether it applies, and its action.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.share

class Option(val text: String, val filter: () -> Boolean, val action: () -> Unit)
