/*
 * A text view that draws its text in an icon font loaded from the app's assets. Characters in its
 * text show as that font's glyphs.
 */
package com.quanoto.base.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class YpIconTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // If the asset is missing, createFromAsset throws, so inflating the view fails.
        typeface = Typeface.createFromAsset(this.context.assets, "fonts/iconfont.ttf")
    }
}
