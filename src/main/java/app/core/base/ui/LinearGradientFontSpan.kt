package app.core.base.ui

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Paints the spanned text with a horizontal gradient through colors, from its left edge to its
 * right edge.
 */
class LinearGradientFontSpan(private val colors: IntArray) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return if (text == null) 0 else paint.measureText(text, start, end).roundToInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (text == null) {
            return
        }
        val width = paint.measureText(text, start, end)
        val shader = paint.shader
        // The paint is shared with the rest of the text, so its shader is put back afterwards.
        paint.shader = LinearGradient(x, 0f, x + width, 0f, colors, null, Shader.TileMode.CLAMP)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.shader = shader
    }
}
