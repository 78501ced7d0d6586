package tabadapter

import android.content.Context
import android.view.View

/**
 * Builds the tabs of a FixedTabLayout: one view per index, restyled when it is selected or not.
 */
abstract class TabAdapter {

    abstract fun getCount(): Int

    abstract fun createView(context: Context, index: Int): View

    abstract fun onSelected(view: View)

    abstract fun onDeselected(view: View)

    /**
     * Refreshes the content of an existing tab; by default there is nothing to refresh.
     */
    open fun bindView(view: View, index: Int) {
    }
}
