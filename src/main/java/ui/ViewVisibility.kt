@file:JvmName("ViewVisibility")

package ui

import android.view.View

/**
 * Shows the view, or hides it without keeping its space; a missing view is ignored.
 */
fun setViewVisible(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}
