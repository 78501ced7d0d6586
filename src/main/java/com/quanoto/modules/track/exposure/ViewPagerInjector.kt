/*
 * Base for pager exposure injectors; it keeps the target view through a WeakReference, so the view
 * can still be collected.
 */
package com.quanoto.modules.track.exposure

import android.view.View
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

abstract class ViewPagerInjector : ExposureInjectorFactory() {

    @JvmField
    var viewRef: WeakReference<View>? = null

    fun onPagerChanged(
        pager: ViewPager, callback: ExposureCallback?, action: Int
    ) {
        throw NullPointerException()
    }

}
