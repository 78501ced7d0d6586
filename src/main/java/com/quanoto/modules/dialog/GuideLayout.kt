/*
 * Draws a full-screen step-by-step guide in layers: a background bitmap, a bottom bar bitmap, a
 * translucent overlay with one rounded cut-out, and a per-step illustration, with child views
 * drawn on top. onMeasure fixes the geometry on the first pass with a non-zero size. It builds
 * seven cut-out shapes and the background and bar rectangles, all scaled from the measured width.
 * setStep then picks a shape and an illustration by index, swaps the background for some steps and
 * redraws. It must therefore be called only after that first measure pass.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.zalmefen.yiupin.R
import app.util.ScreenUtils

class GuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used only by the two drawBitmap calls in onDraw.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.ROUND // 使切入切出圆滑
        val nodeSize = ScreenUtils.dp2px(8.0F).toFloat()
        pathEffect = DashPathEffect(floatArrayOf(nodeSize, nodeSize), 0F)
    }

    /**
     * Drawn into bgRect and cropped from the top of a resource so its aspect matches the view;
     * setStep replaces it for steps 2, 3, 4 and 6.
     */
    private var imageBg: Bitmap? = null

    private val bgRect = Rect()

    /**
     * Drawn full width at the bottom into barRect, which keeps this bitmap's aspect ratio.
     */
    private var imagebar: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bar)

    private val barRect = Rect()

    /**
     * Overlay drawn over the view; setStep assigns its shape and initImageBg sets its bounds.
     */
    private val drawable: ShapeDrawable = ShapeDrawable().apply {
        paint.color = Color.parseColor("#CC000000")
    }

    /**
     * Built once in onMeasure and indexed by step, from 0 to 6.
     */
    private var shapes: List<RoundRectShape>? = null

    private var naviDrawable: Drawable? = null

    init {
        // ViewGroups skip onDraw by default; without this line none of the layers in onDraw would
        // be painted.
        setWillNotDraw(false)
    }

    private fun initImageBg(width: Int, height: Int) {
        val image = BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bg)
        image?.also { bmp ->
            val usedHeight = bmp.width * height / width
            imageBg = if (usedHeight <= bmp.height)
                Bitmap.createBitmap(bmp, 0, 0, bmp.width, usedHeight, null, false)
            else
                bmp
            // bgRect and the overlay bounds are set only when the decode succeeds. After a failed
            // decode imageBg stays null, so onMeasure tries again on its next pass.
            bgRect.set(0, 0, width, height)
            drawable.setBounds(bgRect)
        }
    }

    /**
     * Layers paint back to front: background, bar, overlay with its cut-out, then the step
     * illustration; children are drawn after onDraw, above all of them.
     */
    override fun onDraw(canvas: Canvas) {
        imageBg?.also { canvas.drawBitmap(it, null, bgRect, paint) }
        imagebar?.also { canvas.drawBitmap(it, null, barRect, paint) }
        drawable.draw(canvas)
        naviDrawable?.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        if (width == 0 || height == 0)
            return
        // 每一步引导的镂空区域，按步骤序号取用
        shapes ?: kotlin.run {
            // Every offset scales with width. RoundRectShape's RectF gives insets from each edge.
            // With a 750 px width, the first three cut-outs span y 135 to 215 and x 1 to 270, 230
            // to 520 and 480 to 749. The next two span y 752 to 1115 and x 12 to 375 and 375 to
            // 738. The last spans y 135 to 215 and x 1 to 749 without rounding. Index 0 has zero
            // insets and no inner radii.
            val limit1 = 135F * width / 750F
            val limit2 = 1F
            val height1 = height - 215F * width / 750F
            val space = 20F * width / 750F
            val radius = 40F * width / 750F
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            val cornerRadius = ScreenUtils.dpToPxTruncated(4).toFloat()
            val twoThirds = width * 2F / 3F - space
            val oneThird = width / 3F - space
            val side = 12F * width / 750F
            val top = 752F * width / 750F
            val half = width / 2F
            val bottom = height - width * 1115F / 750F
            shapes = listOf(
                RoundRectShape(null, RectF(), null),
                RoundRectShape(null, RectF(limit2, limit1, twoThirds, height1), radii),
                RoundRectShape(null, RectF(oneThird, limit1, oneThird, height1), radii),
                RoundRectShape(null, RectF(twoThirds, limit1, limit2, height1), radii),
                RoundRectShape(null, RectF(side, top, half, bottom),
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
                RoundRectShape(null, RectF(half, top, side, bottom),
                        floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                cornerRadius, cornerRadius, cornerRadius, cornerRadius)),
                RoundRectShape(null, RectF(limit2, limit1, limit2, height1), null)
            )
        }
        // Runs only while imageBg is null, so the background is sized on the first usable measure
        // and is not rescaled on later passes.
        if (imageBg == null)
            initImageBg(width, height)

        if (barRect.isEmpty) {
            imagebar?.run {
                // Full width and bottom aligned, with height scaled by the bar's aspect: a 750x200
                // bar in a 1080-wide, 2000-tall view gets height 288 and top 1712.
                barRect.set(0, height - this.height * width / this.width, width, height)
            }
        }
    }

    /**
     * Steps of 7 or more return at once, leaving the current picture unchanged.
     */
    fun setStep(step: Int) {
        if (step >= 7) return
        when (step) {
            2 -> {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bg2)?.run {
                    // The crop height keeps bgRect's aspect: a 1080-wide bitmap for a 750x1500
                    // bgRect keeps its top 1500 * 1080 / 750 = 2160 rows.
                    imageBg = Bitmap.createBitmap(this, 0, 0, this.width, bgRect.height() * this.width / bgRect.width(), null, false)
                }
            }
            3 -> {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bg3)?.run {
                    imageBg = Bitmap.createBitmap(this, 0, 0, this.width, bgRect.height() * this.width / bgRect.width(), null, false)
                }
            }
            4 -> {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bg)?.run {
                    imageBg = Bitmap.createBitmap(this, 0, 0, this.width, bgRect.height() * this.width / bgRect.width(), null, false)
                }
            }
            6 -> {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_guide_bg6)?.run {
                    imageBg = Bitmap.createBitmap(this, 0, 0, this.width, bgRect.height() * this.width / bgRect.width(), null, false)
                }
            }
        }
        // Picks this step's cut-out; until onMeasure has built shapes, the overlay keeps its
        // previous shape.
        shapes?.run {
            this[step]?.also {
                drawable.shape = it
            }
        }
        naviDrawable = when (step) {
            0 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_0)?.apply {
                    measuredWidth.also {
                        // Bounds are integer fractions of measuredWidth with equal left and right
                        // insets. With width 750, step 0 gives (57, 116, 693, 583), and steps 1,
                        // 2, 3 and 6 give (65, 230, 685, 583).
                        val startV = it * 115 / 1500
                        val topV = it * 116 / 750
                        setBounds(startV, topV, it - startV, it * 467 / 750 + topV)
                    }
                }
            }
            1 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_1)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        val topV = it * 230 / 750
                        setBounds(startV, topV, it - startV, it * 353 / 750 + topV)
                    }
                }
            }
            2 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_2)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        val topV = it * 230 / 750
                        setBounds(startV, topV, it - startV, it * 353 / 750 + topV)
                    }
                }
            }
            3 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_3)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        val topV = it * 230 / 750
                        setBounds(startV, topV, it - startV, it * 353 / 750 + topV)
                    }
                }
            }
            4 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_4)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        // Steps 4 and 5 anchor the bottom edge instead: with width 750 the bounds
                        // are (65, 383, 685, 737).
                        val bottomV = it * 737 / 750
                        setBounds(startV, bottomV - it * 354 / 750, it - startV, bottomV)
                    }
                }
            }
            5 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_5)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        val bottomV = it * 737 / 750
                        setBounds(startV, bottomV - it * 354 / 750, it - startV, bottomV)
                    }
                }
            }
            6 -> {
                AppCompatResources.getDrawable(context, R.drawable.img_guide_6)?.apply {
                    measuredWidth.also {
                        val startV = it * 130 / 1500
                        val topV = it * 230 / 750
                        setBounds(startV, topV, it - startV, it * 353 / 750 + topV)
                    }
                }
            }
            else -> null
        }
        invalidate()
    }

}
