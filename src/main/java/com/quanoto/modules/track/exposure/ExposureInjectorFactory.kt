/*
 * Base for factories that attach an exposure callback to one kind of ViewGroup. The threshold and
 * both scroll totals start at ten dp converted to pixels.
 */
package com.quanoto.modules.track.exposure

import android.view.ViewGroup
import app.util.ScreenUtils

/**
 * 不同RecyclerView、ViewGroup的Factory
 */
abstract class ExposureInjectorFactory {

    companion object {
        val DEFAULT_THRESHOLD = ScreenUtils.dpToPxTruncated(1) * 10
    }

    var threshold: Int = DEFAULT_THRESHOLD

    var scrollY: Int = DEFAULT_THRESHOLD

    var scrollX: Int = DEFAULT_THRESHOLD

    abstract fun inject(group: ViewGroup?, exposureAction: ExposureCallback)
}
