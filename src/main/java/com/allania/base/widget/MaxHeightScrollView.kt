/*
 * Caps the scroll view's height by measuring it against an AT_MOST height spec in place of the
 * parent's; width measurement passes through unchanged.
 */
package com.allania.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.quanoto.base.util.ScreenUtils

/**
 * 此scrollView 限制其最大高度为343dp
 */
class MaxHeightScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var tempHeightMeasureSpec = 0
        try {
            // The incoming heightMeasureSpec is never used; if the conversion throws, the spec
            // stays 0, which is an UNSPECIFIED spec with no size cap.
            tempHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPx(343f), View.MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, tempHeightMeasureSpec)
    }
}
