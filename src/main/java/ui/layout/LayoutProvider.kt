/*
 * Declares one method that returns a layout resource ID for inflation.
 */
package ui.layout

import androidx.annotation.LayoutRes

interface LayoutProvider {

    @LayoutRes
    fun inflateLayoutId(): Int
}
