/*
 * Slides the floating frame half its width to the right while the list is dragged, and back when
 * scrolling stops. attach adds a scroll listener to recyclerView: the dragging state starts
 * hideAnimation and the idle state starts showAnimation. Both last 200 ms and hold their end
 * position. The frame runs the animations only when it has children and is not already running the
 * same one.
 */
package com.quanoto.modules.brick.component.dinamicx.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.kmm_miniprogram.lib.R
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.taobao.android.dinamicx.DinamicXEngineRouter

class HomeFloatingViewComponent : FloatingViewComponent() {

    /**
     * Moves X from 0 to half the view's own width, with Y unchanged. These are view animations, so
     * only the drawing moves and the layout position stays the same.
     */
    val hideAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
    ).also {
        it.fillAfter = true
        it.duration = 200
        it.interpolator = DecelerateInterpolator()
    }
    /**
     * The reverse of hideAnimation, from half the width back to 0.
     */
    val showAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
    ).also {
        it.fillAfter = true
        it.duration = 200
        it.interpolator = DecelerateInterpolator()
    }

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        // The container must hold a view with this id; if the lookup returns null, assigning it to
        // a non-null type fails.
        val recyclerView: RecyclerView = container.findViewById(R.id.recyclerView)
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The settling state is ignored, so after a fling the frame stays hidden until
                // scrolling is idle.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Comparing with the current animation stops a repeated idle event from
                        // replaying the show animation. Cancelling and clearing first stops a
                        // running hide.
                        if (floatLayout != null && floatLayout!!.childCount > 0
                            && floatLayout!!.animation != showAnimation) {
                            floatLayout!!.animation?.cancel()
                            floatLayout!!.clearAnimation()
                            floatLayout!!.startAnimation(showAnimation)
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (floatLayout != null && floatLayout!!.childCount > 0
                            && floatLayout!!.animation != hideAnimation) {
                            floatLayout!!.animation?.cancel()
                            floatLayout!!.clearAnimation()
                            floatLayout!!.startAnimation(hideAnimation)
                        }
                    }
                }
            }
        })
    }
}
