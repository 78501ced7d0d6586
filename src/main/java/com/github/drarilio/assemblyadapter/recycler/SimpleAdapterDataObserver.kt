/*
 * Turns each RecyclerView adapter notification into a typed event object and hands it to one
 * optional callback, so a listener can handle every kind in a single when. Each override runs the
 * base method and then calls the callback synchronously on the notifying thread. With a null
 * callback, events are built only where they are passed to it, so nothing is delivered.
 */
package com.github.drarilio.assemblyadapter.recycler

import androidx.recyclerview.widget.RecyclerView

class SimpleAdapterDataObserver(val callback: ((AdapterDataEvent) -> Unit)? = null) : RecyclerView.AdapterDataObserver() {

    /**
     * A full change carries no data, so one shared object serves every such event, and is checks
     * or == both work.
     */
    object ChangedEvent : AdapterDataEvent

    data class RangeChangedEvent(val positionStart: Int, val itemCount: Int, val payload: Any?) :
        AdapterDataEvent {
        /**
         * The custom toString drops the Event suffix, so RangeChangedEvent(0, 3, null) prints as
         * RangeChanged(positionStart=0, itemCount=3, payload=null).
         */
        override fun toString(): String =
            "RangeChanged(positionStart=$positionStart, itemCount=$itemCount, payload=$payload)"
    }

    data class RangeInsertedEvent(val positionStart: Int, val itemCount: Int) : AdapterDataEvent {
        override fun toString(): String =
            "RangeInserted(positionStart=$positionStart, itemCount=$itemCount)"
    }

    data class RangeRemovedEvent(val positionStart: Int, val itemCount: Int) : AdapterDataEvent {
        override fun toString(): String =
            "RangeRemoved(positionStart=$positionStart, itemCount=$itemCount)"
    }

    data class RangeMovedEvent(val fromPosition: Int, val toPosition: Int, val itemCount: Int) :
        AdapterDataEvent {
        override fun toString(): String =
            "RangeMoved(fromPosition=$fromPosition, toPosition=$toPosition, itemCount=$itemCount)"
    }

    final override fun onChanged() {
        super.onChanged()
        callback?.invoke(ChangedEvent)
    }

    final override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        // The overload without a payload reports null, so both range-change overloads yield the
        // same event type.
        callback?.invoke(RangeChangedEvent(positionStart, itemCount, null))
    }

    final override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        callback?.invoke(RangeInsertedEvent(positionStart, itemCount))
    }

    final override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        callback?.invoke(RangeMovedEvent(fromPosition, toPosition, itemCount))
    }

    final override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        callback?.invoke(RangeRemovedEvent(positionStart, itemCount))
    }

    /**
     * super is not called here, because the base implementation forwards to the two-argument
     * overload. Calling it would deliver a second RangeChangedEvent with a null payload.
     */
    final override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        callback?.invoke(RangeChangedEvent(positionStart, itemCount, payload))
    }

    /**
     * A marker type with no members. Callers tell events apart by their concrete class.
     */
    interface AdapterDataEvent
}
