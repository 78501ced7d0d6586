/*
 * Callbacks that injectors send when views attach or detach and when scrolling goes far enough.
 */
package com.quanoto.modules.track.exposure

import android.view.View

/**
 * 曝光行为回调
 */
interface IExposureAction {

    fun onAttach(view: View?)

    fun onDetach(view: View?)

    fun onScroll()
}
