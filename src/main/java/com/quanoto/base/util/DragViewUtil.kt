/*
 * Makes a view draggable. After ACTION_DOWN, each ACTION_MOVE shifts the view's translation by the
 * finger's offset from the down point. With a positive delay, dragging starts only when a move
 * arrives more than delay milliseconds after the press, and a short vibration marks that moment.
 * Any action other than down or move ends the drag.
 */
package com.quanoto.base.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

class DragViewUtil {
    class DragTouchListener(private val delay: Long) : View.OnTouchListener {

        private var downX = 0f
        private var downY = 0f
        private var canDrag = false
        private var downTime = 0L

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (v != null && event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //当手指按下时，记录手指的坐标和按下时间
                        downX = event.x
                        downY = event.y
                        downTime = System.currentTimeMillis()
                        // With a delay of zero or less, dragging is allowed at once. With a
                        // positive delay, it stays off until the long-press check in ACTION_MOVE
                        // passes.
                        canDrag = !(delay > 0)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (delay > 0
                            && !canDrag
                            && System.currentTimeMillis() - downTime > delay
                        ) {
                            canDrag = true
                            // The waveform 200, 200 with repeat -1 plays once, as 200 ms off then
                            // 200 ms on. Any vibration already running is cancelled first.
                            ContextCompat.getSystemService(v.context, Vibrator::class.java)
                                ?.takeIf { it.hasVibrator() }
                                ?.apply { cancel() }
                                ?.let { vibrator ->
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        vibrator.vibrate(
                                            VibrationEffect.createWaveform(
                                                longArrayOf(200, 200),
                                                -1
                                            )
                                        )
                                    } else {
                                        @Suppress("DEPRECATION")
                                        vibrator.vibrate(longArrayOf(200, 200), -1)
                                    }
                                }
                        }
                        if (canDrag) {
                            // event.x is in the view's own coordinates, which move with the
                            // translation, so downX never needs updating. A touch at x=10 that
                            // moves to x=25 adds 15, after which the same finger point reads x=10
                            // again.
                            val moveX = event.x - downX
                            val moveY = event.y - downY
                            v.translationX = v.translationX + moveX
                            v.translationY = v.translationY + moveY
                            return true
                        }
                    }
                    else -> {
                        canDrag = false
                    }
                }
            }
            // Returning canDrag consumes events only while a drag is on, so with a positive delay
            // ACTION_DOWN returns false.
            return canDrag
        }
    }
}
