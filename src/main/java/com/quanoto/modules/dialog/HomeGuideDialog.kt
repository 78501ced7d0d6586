/*
 * Runs the seven-step home guide in a full-window dialog built around GuideLayout.
 * createContentView adds a skip button and a next button near the bottom, plus a closure that
 * advances step. The closure is called once by a post after creation and again on each tap on the
 * layout. It passes steps 0 to 6 to GuideLayout.setStep, and on step 6 it relabels the next button
 * and hides skip. The call after that dismisses the dialog.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quanoto.modules.dialog.manager.BaseDialogManager
import app.util.ScreenUtils

class HomeGuideDialog(context: Context) : BaseDialogManager(context, null) {

    /**
     * Outlined button: the 1 dp inset with matching inner radii leaves a ring with 4 dp corners,
     * so only the border is filled white. Tapping it dismisses the dialog at any step.
     */
    val skipView : TextView = TextView(context).apply {
        background = ShapeDrawable(
            RoundRectShape(
                FloatArray(8).also { for (i in it.indices) it[i] = ScreenUtils.dpToPxTruncated(4).toFloat() },
                ScreenUtils.dpToPxTruncated(1).toFloat().let { RectF(it, it, it, it) },
                FloatArray(8).also { for (i in it.indices)
                    it[i] = ScreenUtils.dpToPxTruncated(4).toFloat() }
            )).apply { paint.color = Color.WHITE }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        text = "跳过"
        setOnClickListener{
            dismissDialog()
        }
    }

    /**
     * Same ring style as skipView, but with no click listener of its own.
     */
    val nextView : TextView = TextView(context).apply {
        background = ShapeDrawable(
            RoundRectShape(
                FloatArray(8).also { for (i in it.indices) it[i] = ScreenUtils.dpToPxTruncated(4).toFloat() },
                ScreenUtils.dpToPxTruncated(1).toFloat().let { RectF(it, it, it, it) },
                FloatArray(8).also { for (i in it.indices)
                    it[i] = ScreenUtils.dpToPxTruncated(4).toFloat() }
            )).apply { paint.color = Color.WHITE }
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        text = "下一步"
    }

    /**
     * Index of the next step to show; the closure passes it to setStep and then increments it, so
     * it reaches 7 after the last step.
     */
    var step : Int = 0

    override fun setupDialog(dialog: CommonDialog): Boolean {
        super.setupDialog(dialog)
        // The full-window size lets GuideLayout's overlay and width-scaled cut-outs cover the
        // whole screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return true
    }

    override fun createContentView(): View {
        val guideLayout = GuideLayout(context)

        // Trace: the post shows step 0 and sets step to 1, and each tap shows one more step. The
        // tap that shows step 6 also sets step to 7, and the next tap dismisses.
        val showGuide : () -> Unit = {
            if (step < 7) {
                if (step == 6) {
                    nextView.text = "知道了"
                    skipView.visibility = View.GONE
                }
                guideLayout.setStep(step)
                step += 1
            } else
                dismissDialog()
        }

        guideLayout.addView(LinearLayout(guideLayout.context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(skipView, LinearLayout.LayoutParams(
                ScreenUtils.dpToPxTruncated(138), ScreenUtils.dpToPxTruncated(44)).apply {
                rightMargin = ScreenUtils.dpToPxTruncated(20)
            })
            addView(nextView, LinearLayout.LayoutParams(
                ScreenUtils.dpToPxTruncated(138), ScreenUtils.dpToPxTruncated(44)))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = ScreenUtils.getScreenWidth() / 3
        })

        guideLayout.setOnClickListener { showGuide() }

        // Deferred with post instead of called directly, because setStep relies on the shapes and
        // measured width that GuideLayout sets up in onMeasure.
        guideLayout.post { showGuide() }

        return guideLayout
    }

}
