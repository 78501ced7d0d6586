/*
 * Draws a solid rectangular bar near the bottom edge of the text view, then draws the normal text
 * over it. The constructor reads the bar's color and height once from styled attributes, with
 * defaults of a color resource and 8dp. On each draw, onDraw places the bar using the measured
 * size.
 */
package com.quanoto.base.ui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R

import res.StyleableAttrs

import com.bradelor.base.util.common.KluiUtils

class BottomShapeTextView : AppCompatTextView {
    private var bottomDrawable = ShapeDrawable(RectShape())
    private var bottomColor = 0
    private var bottomHeight = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This replaces the RectShape drawable from the field initializer with one that has no
        // shape. A ShapeDrawable without a shape still fills its bounds as a rectangle.
        bottomDrawable = ShapeDrawable()

        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.BottomShapeTextView)
        bottomColor = typedArray.getColor(
            0,
            ContextCompat.getColor(context, R.color.color_eeeeee)
        )
        // Attribute index 1 is the bar height in whole pixels; getDimensionPixelOffset truncates
        // any fraction.
        bottomHeight = typedArray.getDimensionPixelOffset(1, KluiUtils.dpToPx(8))
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            val nonNullDrawable = bottomDrawable
            nonNullDrawable.paint.color = bottomColor
            // Example: with a height of 48px, a bar height of 8px, and 2dp equal to 4px, the bar
            // covers rows 36 to 44.
            val h = measuredHeight
            // Bar of bottomHeight sitting 2dp above the bottom edge
            nonNullDrawable.setBounds(
                0,
                h - bottomHeight - KluiUtils.dpToPx(2),
                measuredWidth,
                h - KluiUtils.dpToPx(2)
            )
            nonNullDrawable.draw(it)
        }

        // The bar is drawn before the text, so the text paints on top of it.
        super.onDraw(canvas)
    }
}
