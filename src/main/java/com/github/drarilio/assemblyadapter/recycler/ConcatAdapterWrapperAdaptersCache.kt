/*
 * Keeps an adapter, a wrapper tree built from it, and an observer that discards the wrapper when
 * the adapter reports any change. WrapperFactory mirrors nested ConcatAdapters as a tree of
 * wrappers. Item counts are always read live from the wrapped adapter.
 */
package com.github.drarilio.assemblyadapter.recycler

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView.Adapter

class ConcatAdapterWrapperAdaptersCache {
  var adapter: Adapter<*>? = null
  var wrapper: AdapterWrapper? = null
  /**
   * The first event of any kind, once registered on adapter, unregisters this observer and clears
   * wrapper. wrapper then stays null until something assigns it again.
   */
  val dataObserver: SimpleAdapterDataObserver = SimpleAdapterDataObserver { event ->
    try {
      adapter?.unregisterAdapterDataObserver(dataObserver)
    } catch (e: Exception) {
      // A failed unregistration is ignored
    }
    wrapper = null
  }

  interface AdapterWrapper {
    val adapter: Adapter<*>
    val itemCount: Int

    object WrapperFactory {
      fun wrap(adapter: Adapter<*>): AdapterWrapper {
        return if (adapter is ConcatAdapter) {
          // Recurses, so a ConcatAdapter inside another ConcatAdapter becomes a nested
          // ConcatAdapterWrapper.
          ConcatAdapterWrapper(adapter, adapter.adapters.map { wrap(it) })
        } else {
          SingleAdapterWrapper(adapter)
        }
      }
    }
  }

  class ConcatAdapterWrapper(
    override val adapter: Adapter<*>,
    val children: List<AdapterWrapper>
  ) : AdapterWrapper {
    override val itemCount: Int
      get() = adapter.itemCount
  }

  class SingleAdapterWrapper(
    override val adapter: Adapter<*>
  ) : AdapterWrapper {
    override val itemCount: Int
      get() = adapter.itemCount
  }
}
