/*
 * Describes a host that supplies a RecyclerView and its parts. It also has a helper that wires
 * these parts in one pass: look up the view, then set the layout manager, the optional decoration
 * and finally the adapter, returning the view or null.
 */
package app.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemModel

interface RecyclerHost<Data : ItemModel, Adapter : RecyclerView.Adapter<*>> {
    fun attachAdapter(): Adapter
    fun getItemDecoration(): RecyclerView.ItemDecoration?
    fun findRecyclerView(): RecyclerView?
    fun getListLayoutMgt(): LinearLayoutManager

    object RecyclerSetup {
        fun <Data : ItemModel, Adapter : RecyclerView.Adapter<*>> bind(host: RecyclerHost<Data, Adapter>): RecyclerView? {
            // When this is null, the right-hand sides of the safe-call assignments are not
            // evaluated, so getListLayoutMgt and attachAdapter are skipped; getItemDecoration is
            // still called.
            val recyclerView = host.findRecyclerView()
            recyclerView?.layoutManager = host.getListLayoutMgt()
            host.getItemDecoration()?.let { decoration ->
                recyclerView?.addItemDecoration(decoration)
            }
            recyclerView?.adapter = host.attachAdapter()
            return recyclerView
        }
    }
}
