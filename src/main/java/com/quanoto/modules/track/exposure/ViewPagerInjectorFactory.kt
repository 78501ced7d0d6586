/*
 * Reports the ViewPager's selected page to an IExposureAction. inject registers two listeners. The
 * adapter-change listener posts an attach for the current item. The page-change listener first
 * detaches the page attached last, held weakly in mViewRef, and then attaches the newly selected
 * page. attach needs an adapter that implements ExposurePagerListener and page views tagged with a
 * position-based string.
 */
package com.quanoto.modules.track.exposure

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.AppHelper
import com.quanoto.base.R
import java.lang.ref.WeakReference

internal class ViewPagerInjectorFactory : AbstractInjectorFactory() {

    /**
     * The last attached page view, held weakly so this factory does not keep a removed page alive.
     */
    var mViewRef: WeakReference<View>? = null

    override fun inject(viewGroup: ViewGroup, exposureAction: IExposureAction) {
        if (viewGroup !is ViewPager) {
            throw IllegalArgumentException("${this.javaClass.name}: ViewPager is needed");
        }
        val pager = viewGroup as ViewPager

        pager.addOnAdapterChangeListener(object : ViewPager.OnAdapterChangeListener {
            override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
                // Posted to run on a later turn of the message loop, after the adapter-change
                // callback has returned.
                viewGroup.post { attach(pager, exposureAction, pager.currentItem) }
            }
        })

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(i: Int) {
                if (mViewRef?.get() != null){
                    exposureAction.onDetach(mViewRef?.get());
                }
                attach(pager, exposureAction, i)
            }

        })
    }

    fun attach(pager : ViewPager, action: IExposureAction, selected:Int) {

        val adapter = pager.getAdapter();
        if (adapter is ExposurePagerListener) {
            val exposureTrack = adapter.getExposureTrack(selected)
            // For example, page 2 must carry the view tag "EXPOSURE_VIEW_PAGER_2". If no view has
            // that tag, nothing is attached and mViewRef keeps its previous page.
            val selectedView: View? = pager.findViewWithTag("EXPOSURE_VIEW_PAGER_" + selected)
            if (selectedView != null) {
                exposureTrack.prevTime = SystemClock.elapsedRealtime()
                selectedView.setTag(R.id.exposure_track_tag, exposureTrack)
                action.onAttach(selectedView)
                mViewRef = WeakReference(selectedView)
            }
        }else{
            AppHelper.e1(ViewPagerInjectorFactory::class.java.simpleName, "ViewPagerAdapter need IMPLEMENT ExposurePagerListener!!! ")
        }

    }

}
