package app.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemModel

interface RecyclerHost<Data : ItemModel, Adapter : RecyclerView.Adapter<*>> {
    fun attachAdapter(): Adapter
    val itemDecoration: RecyclerView.ItemDecoration?
    fun findRecyclerView(): RecyclerView?
    val listLayoutMgt: LinearLayoutManager

    object RecyclerSetup {
        /**
         * When no view is found, nothing is configured and null is returned.
         */
        fun <Data : ItemModel, Adapter : RecyclerView.Adapter<*>> bind(host: RecyclerHost<Data, Adapter>): RecyclerView? {
            val recyclerView = host.findRecyclerView()
            recyclerView?.layoutManager = host.listLayoutMgt
            // Each bind call adds the decoration again, so binding twice stacks duplicates.
            host.itemDecoration?.let { decoration ->
                recyclerView?.addItemDecoration(decoration)
            }
            recyclerView?.adapter = host.attachAdapter()
            return recyclerView
        }
    }
}
