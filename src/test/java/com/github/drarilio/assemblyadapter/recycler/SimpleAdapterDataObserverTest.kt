/*
 * Registers a SimpleAdapterDataObserver on a bare ten-item adapter, fires five kinds of
 * notifications, and compares the collected events in order. Each RecyclerView.Adapter notify call
 * reaches the observer as an onChanged or onItemRange... call, and the observer turns it into one
 * event value.
 */
package com.github.drarilio.assemblyadapter.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.drarilio.assemblyadapter.recycler.SimpleAdapterDataObserver.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each adapter notification becomes one event for the callback. */
@RunWith(RobolectricTestRunner::class)
class SimpleAdapterDataObserverTest {
    @Test
    fun notificationsBecomeEvents() {
        val events = mutableListOf<AdapterDataEvent>()
        // The adapter is never attached to a RecyclerView, so no holder is created and
        // onCreateViewHolder can throw.
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 10
        }
        // The lambda only appends, so the list keeps the order of the notifications.
        adapter.registerAdapterDataObserver(SimpleAdapterDataObserver { events += it })
        adapter.notifyDataSetChanged()
        adapter.notifyItemRangeInserted(2, 3)
        // notifyItemMoved reports an item count of 1, hence RangeMovedEvent(0, 4, 1).
        adapter.notifyItemMoved(0, 4)
        adapter.notifyItemRangeRemoved(1, 2)
        // A single-item change with a payload arrives as a range change of one item, hence
        // RangeChangedEvent(1, 1, "p").
        adapter.notifyItemChanged(1, "p")
        assertEquals(listOf(ChangedEvent, RangeInsertedEvent(2, 3), RangeMovedEvent(0, 4, 1), RangeRemovedEvent(1, 2),
            RangeChangedEvent(1, 1, "p")), events)
    }
}
