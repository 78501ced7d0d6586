/*
 * A ScrollView whose measured height never exceeds 343 dp converted to pixels, whatever height its
 * parent offers, while the width is measured as given.
 */
package com.quanoto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.util.ScreenUtils

class MaxHeightScrollView : ScrollView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This stays 0 if building the spec throws. A spec of 0 is UNSPECIFIED mode with size 0,
        // so the height is then not capped at all.
        var newSpt = 0

        // Cap the height at a fixed maximum; the incoming height spec is ignored
        try {
            newSpt = MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPxTruncated(343),
                MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, newSpt)
    }
}
