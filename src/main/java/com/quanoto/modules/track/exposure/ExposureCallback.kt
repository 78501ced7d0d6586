/*
 * Receives exposure notifications, either for a single item view or without any view.
 */
package com.quanoto.modules.track.exposure

import android.view.View

interface ExposureCallback {

    fun onItemExposed(view: View?)

    fun onExposed()
}
