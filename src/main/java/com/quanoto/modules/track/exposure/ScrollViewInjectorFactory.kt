/*
 * Watches a ScrollView or HorizontalScrollView and tells an IExposureAction when children of its
 * single child container scroll into or out of view. inject stores the action and container and
 * registers a scroll-changed listener on the view tree observer. Each time the scroll offset has
 * moved more than the inherited mScrollDistanceLimit, the listener finds the first and last
 * visible child indices and compares them with mLastVisibleBounds. It then attaches the indices
 * that entered and detaches those that left. oldScroll and mLastVisibleBounds are shared listener
 * state. inject must run before either dispatch method, since mContainer and mExposureAction are
 * lateinit.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import com.quanoto.base.R
import com.quanoto.modules.statistics.track.ExposureTrack

internal class ScrollViewInjectorFactory : AbstractInjectorFactory() {

    lateinit var mContainer: ViewGroup
    lateinit var mExposureAction: IExposureAction
    /**
     * Scroll offset at the last dispatch; it changes only when the visible bounds change, so
     * smaller moves add up against this old value.
     */
    var oldScroll: Int = 0
    /**
     * First and last visible child indices from the last dispatch; it starts at (0, 0), so the
     * first change treats child 0 as already shown.
     */
    var mLastVisibleBounds: Pair<Int, Int> = Pair(0, 0)

    override  fun inject(viewGroup: ViewGroup, exposureAction: IExposureAction) {
        mExposureAction = exposureAction
        // The container must be the scroll view's first child and must be a ViewGroup; any other
        // layout throws below.
        if (((viewGroup is ScrollView) || (viewGroup is HorizontalScrollView)) && (viewGroup.getChildAt(0) is ViewGroup)) {
            this.mContainer = viewGroup.getChildAt(0) as ViewGroup
            viewGroup.getViewTreeObserver().addOnScrollChangedListener(
                ViewTreeObserver.OnScrollChangedListener {
                    // A HorizontalScrollView is measured by scrollX and a ScrollView by scrollY.
                    val newScroll = if ((viewGroup !is ScrollView)) viewGroup.scrollX else viewGroup.scrollY
                    if (Math.abs(newScroll - oldScroll) > mScrollDistanceLimit) {
                        // first visible child
                        var newStart: Int = 0
                        var index = 0
                        val childCount: Int = mContainer.childCount
                        // Scans forward for the first visible child; if none is visible, newStart
                        // stays 0.
                        while (true) {
                            if (index >= childCount) {
                                break
                            }
                            if (ExposureUtil.assumeIsVisible(mContainer.getChildAt(index))) {
                                newStart = index
                                break
                            }
                            index++
                        }
                        // last visible child
                        var newEnd: Int = 0
                        // Scans backward from the last child; reaching index 0 yields 0 without
                        // testing child 0, which is also the result when nothing is visible.
                        index = childCount
                        while (true) {
                            index--
                            if (index > 0) {
                                if (ExposureUtil.assumeIsVisible(mContainer.getChildAt(index))) {
                                    newEnd = index
                                    break
                                }
                            } else {
                                newEnd = 0
                                break
                            }
                        }
                        val newBounds: Pair<Int, Int> = Pair(newStart , newEnd)
                        // Unchanged bounds return early and leave oldScroll as it was, so the next
                        // distance check still starts from the older offset.
                        if (newBounds.first == mLastVisibleBounds.first && newBounds.second == mLastVisibleBounds.second) {
                            return@OnScrollChangedListener
                        }
                        // Forward example: old (2,5), new (4,7) attaches 6..7 and detaches 2..3.
                        // Backward example: old (4,7), new (2,5) attaches 2..3 and detaches 6..7.
                        if (newScroll > oldScroll) {
                            dispatchAttachEvent((mLastVisibleBounds.second) + 1, newBounds.second)
                            dispatchDetachEvent(mLastVisibleBounds.first, (newBounds.first - 1))
                        } else {
                            dispatchAttachEvent(newBounds.first, (mLastVisibleBounds.first) - 1)
                            dispatchDetachEvent((newBounds.second + 1) , mLastVisibleBounds.second)
                        }
                        oldScroll = (newScroll)
                        mLastVisibleBounds = newBounds
                    }
                })
        } else {
            throw IllegalArgumentException(javaClass.getName() + ": ScrollView and Container are needed")
        }
    }

    /**
     * Walks the inclusive range fromIndex..toIndex, so an inverted range such as (6,5) does
     * nothing. Null children are skipped. Only children tagged with an ExposureBO or an
     * ExposureTrack are reported, each with prevTime set to the current elapsed time.
     */
    fun dispatchAttachEvent(fromIndex: Int, toIndex: Int) {
        if ((toIndex >= fromIndex) && (fromIndex <= toIndex)) {
            var index = fromIndex
            while (true) {
                val childOfIndex: View? = mContainer.getChildAt(index)
                if (childOfIndex != null) {
                    val tag = childOfIndex.getTag(R.id.exposure_track_tag);
                    if ((tag is ExposureBO) || (tag is ExposureTrack)) {
                        if (tag is ExposureBO) {
                            val exposureTrack: ExposureTrack = tag.exposureTrack
                            exposureTrack.prevTime = SystemClock.elapsedRealtime()
                            // Replaces the ExposureBO tag with its ExposureTrack, so later visits
                            // take the ExposureTrack branch.
                            childOfIndex.setTag(R.id.exposure_track_tag, exposureTrack)
                        } else if (tag is ExposureTrack) {
                            tag.prevTime = SystemClock.elapsedRealtime()
                        }
                        mExposureAction.onAttach(childOfIndex)
                    }
                }
                if (index == toIndex) {
                    return
                } else {
                    index++
                }
            }
        }
    }

    /**
     * Unlike attach, this reports every index in the range and passes whatever getChildAt returns,
     * with no tag or null check.
     */
    fun dispatchDetachEvent(fromIndex: Int, toIndex: Int) {
        if ((toIndex >= fromIndex) && (fromIndex <= toIndex)) {
            var index = fromIndex
            while (true) {
                mExposureAction.onDetach(mContainer.getChildAt(index))
                if (index != toIndex) {
                    index++
                } else {
                    return
                }
            }
        }
    }
}
