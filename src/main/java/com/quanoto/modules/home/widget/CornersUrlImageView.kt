/*
 * Draws a network image and then paints over its corners with a solid color, so it looks rounded
 * against a matching background. The corner radii and color come from XML attributes at
 * construction or from the setters. onSizeChanged turns the radii into a path the size of the
 * view, and onDraw fills that path after the image is drawn. Radii set later only reach the path
 * on the next size change.
 */
package com.quanoto.modules.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import com.taobao.android.AliUrlImageView

class CornersUrlImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AliUrlImageView(context, attrs, defStyleAttr) {

    @JvmField
    var paint = Paint()
    @JvmField
    val path = Path()
    @JvmField
    var corners: FloatArray? = null

    init {
        // The path is filled outside the rounded rect, so drawing it masks the corners with the corner color
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        paint.isAntiAlias = true
        initAttrs(attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        addRoundRectPath(w, h)
    }

    /**
     * Rebuilds the path at full view size. With no radii it is a plain rectangle, whose inverse
     * fill leaves nothing inside the view to paint.
     */
    private fun addRoundRectPath(w: Int, h: Int) {
        path.reset()
        val corners = this.corners
        if (corners != null) {
            path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), corners, Path.Direction.CCW)
        } else {
            path.addRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), Path.Direction.CCW)
        }
    }

    /**
     * Draws the mask after super so that it lies on top of the image.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        canvas?.drawPath(path, paint)
        canvas?.restore()
    }


    /**
     * Uses eight values because addRoundRect takes an x and a y radius for each corner.
     */
    fun setCornersRadius(radius: Float) {
        this.corners = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
    }

    fun setCornersRadius(radii: FloatArray) {
        this.corners = radii
    }

    fun setCornerColor(color: Int) {
        this.paint.color = color
    }

    /**
     * A positive radius at index 1 wins over the four per-corner ones. The per-corner pairs fill
     * the x,y slots in addRoundRect's order: top-left, top-right, bottom-right, bottom-left.
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, com.quanoto.R.styleable.CornersUrlImageView)
            val radius = ta.getDimension(1, 0f)
            if (radius > 0) {
                setCornersRadius(radius)
            } else {
                val topLeftRadius = ta.getDimension(5, 0f)
                val topRightRadius = ta.getDimension(4, 0f)
                val bottomLeftRadius = ta.getDimension(3, 0f)
                val bottomRightRadius = ta.getDimension(2, 0f)
                setCornersRadius(floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius))
            }
            val mColor = ta.getColor(0, ContextCompat.getColor(context, R.color.hs))
            setCornerColor(mColor)
            ta.recycle()
        }
    }
}
