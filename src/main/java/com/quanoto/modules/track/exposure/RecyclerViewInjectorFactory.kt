/*
 * Connects a RecyclerView to an ExposureCallback. A child that detaches from the window is
 * reported as exposed, and scrolling past the threshold calls onExposed.
 */
package com.quanoto.modules.track.exposure

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewInjectorFactory : ExposureInjectorFactory() {

    override fun inject(group: ViewGroup?, exposureAction: ExposureCallback) {
        (group as RecyclerView)
        group.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            // Attaching does nothing here, so records must be registered elsewhere.
            override fun onChildViewAttachedToWindow(view: View) {

            }

            override fun onChildViewDetachedFromWindow(view: View) {
                exposureAction.onItemExposed(view)
            }
        })
        group.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Totals from earlier callbacks are checked before this callback's deltas are
                // added. With threshold 30, after a reset, dy 20 then 15 leaves scrollY at 35. The
                // third callback then fires onExposed, zeroes both totals and adds its own dx and
                // dy.
                scrollY.let {
                    if (Math.abs(it) > threshold || Math.abs(scrollX) > threshold) {
                        exposureAction.onExposed()
                        scrollY = 0
                        scrollX = 0
                    }
                }
                scrollY += dy
                scrollX += dx
            }
        })
    }
}
