/*
 * Page counter overlay showing current and total values that fades in and out over 500 ms with a
 * decelerating curve. The constructor inflates the layout, looks up both labels and builds the two
 * alpha animations, which share one interpolator. startAnimationIn acts only while the view is
 * GONE, and startAnimationOut only while it is VISIBLE with no fade-out pending. A fade-out keeps
 * the view VISIBLE and posts a main-thread callback that sets it GONE after the same duration.
 * destory should be called when the view is discarded so that callback cannot fire later.
 */
package com.allania.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalmefen.yiupin.R

class AlphaAnimationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attributeSet, defStyle) {

    private var mAlphaIn: AlphaAnimation? = null
    private var mAlphaOut: AlphaAnimation? = null
    private var mCurrentPage: TextView? = null
    private var mTotalPage: TextView? = null

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * True from the start of a fade-out until the delayed callback hides the view, which stops a
     * second fade-out from posting another callback.
     */
    private var mAnimationIng = false

    init {
        LayoutInflater.from(context).inflate(R.layout.alpha_animation_view, this)
        mAlphaIn = AlphaAnimation(0f, 1f)
        mAlphaOut = AlphaAnimation(1f, 0f)
        mAlphaOut!!.duration = DURATION.toLong()
        mAlphaIn?.duration = DURATION.toLong()
        val interpolator = DecelerateInterpolator()
        mAlphaOut?.interpolator = interpolator
        mAlphaIn?.interpolator = interpolator
        mCurrentPage = findViewById(R.id.alpha_current_page)
        mTotalPage = findViewById(R.id.alpha_total_page)
    }

    fun setText(current: Int, total: Int) {
        mCurrentPage?.text = current.toString()
        mTotalPage?.text = total.toString()
    }

    fun setText(current: String, total: String) {
        mCurrentPage?.text = current
        mTotalPage?.text = total
    }

    /**
     * 做一个显示动画 可以和隐藏动画连用
     */
    fun startAnimationIn() {
        if (visibility == View.GONE) {
            mAnimationIng = false
            // Any running animation is cancelled and cleared so the fade-in starts from full
            // transparency.
            if (animation != null && !animation.hasEnded()) {
                animation.cancel()
                clearAnimation()
            }
            visibility = View.VISIBLE
            animation = mAlphaIn
            mAlphaIn?.start()
        }
    }

    /**
     * 做一个隐藏动画 可以和显示动画连用
     */
    fun startAnimationOut() {
        if (visibility == View.VISIBLE && !mAnimationIng) {
            // Any running fade-in is cancelled and cleared first so the fade-out replaces it.
            if (animation != null) {
                animation.cancel()
                clearAnimation()
            }
            mAnimationIng = true
            animation = mAlphaOut
            mAlphaOut?.start()
            // Setting the view to GONE is deferred by the animation duration, so the fade stays
            // visible before the view is hidden.
            mHandler.postDelayed({ finishAnimationOut() }, DURATION.toLong())
        }
    }
    fun destory() {
        // Removes every pending callback on this handler, including a queued hide.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun finishAnimationOut() {
        mAnimationIng = false
        visibility = View.GONE
    }

    companion object {
        /**
         * Fade length in milliseconds, used both for the animations and for the delay before
         * hiding.
         */
        private val DURATION = 500
    }
}
