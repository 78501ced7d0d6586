package com.github.drarilio.assemblyadapter.recycler

import androidx.recyclerview.widget.RecyclerView

class ConcatAdapterLocalHelper {

    /**
     * 缓存最近一次解析的 ConcatAdapter 及其包装结构，ConcatAdapter 变化时重新构建
     */
    @JvmField
    val wrapperAdaptersCache = ConcatAdapterWrapperAdaptersCache()

    /**
     * 按 position 逐层拆分 ConcatAdapter，找到其所在的最底层 Adapter 以及在该 Adapter 中的位置
     */
    @Suppress("SameParameterValue")
    fun findLocalAdapterAndPosition(
        concatAdapter: RecyclerView.Adapter<*>,
        position: Int
    ): Pair<RecyclerView.Adapter<*>, Int> {
        val concatAdapterItemCount = concatAdapter.itemCount
        if (position !in 0 until concatAdapterItemCount) {
            throw IndexOutOfBoundsException("Index: $position, Size: $concatAdapterItemCount")
        }
        val cache = wrapperAdaptersCache
        val cachedAdapter = cache.adapter
        var wrapper = cache.wrapper
        // Rebuilt only when the adapter differs by identity from cache.adapter or no wrapper exists, so
        // an equal but distinct adapter still forces a rebuild.
        if (wrapper == null || cachedAdapter == null || cachedAdapter !== concatAdapter) {
            if (cachedAdapter != null) {
                try {
                    // The observer cache.dataObserver moves to the new adapter. Register and unregister throw
                    // IllegalStateException on a repeat or missing registration, and that is
                    // ignored here.
                    cachedAdapter.unregisterAdapterDataObserver(cache.dataObserver)
                } catch (e: Exception) {
                }
            }
            // Cleared before rebuilding so that if building throws, the next call finds no wrapper
            // and rebuilds instead of pairing a stale tree with cache.adapter.
            cache.wrapper = null
            try {
                concatAdapter.registerAdapterDataObserver(cache.dataObserver)
            } catch (e: Exception) {
            }
            cache.adapter = concatAdapter
            wrapper = ConcatAdapterWrapperAdaptersCache.AdapterWrapper.WrapperFactory.wrap(concatAdapter)
            cache.wrapper = wrapper
        }

        var finalAdapterItemCount = position
        var finalAdapter: ConcatAdapterWrapperAdaptersCache.AdapterWrapper = wrapper
        while (finalAdapter is ConcatAdapterWrapperAdaptersCache.ConcatAdapterWrapper) {
            val subChildren = finalAdapter.children
            var nextPosition = 0
            var nextAdapterItemCount = 0
            var nextAdapter: ConcatAdapterWrapperAdaptersCache.AdapterWrapper? = null
            for (tempAdapter in subChildren) {
                val tempAdapterItemCount = tempAdapter.itemCount
                val tempNextPosition = nextAdapterItemCount
                val tempNextAdapterItemCount = nextAdapterItemCount + tempAdapterItemCount
                // Each child covers offsets from start to start + count - 1. With child counts 3
                // and 5 and position 4, the first child (0..2) is skipped, the second (3..7)
                // matches, and the search continues with offset 1.
                if (finalAdapterItemCount < tempNextPosition ||
                    finalAdapterItemCount > tempNextAdapterItemCount - 1
                ) {
                    nextAdapterItemCount += tempAdapterItemCount
                    continue
                }
                nextPosition = tempNextPosition
                nextAdapterItemCount = tempNextAdapterItemCount
                nextAdapter = tempAdapter
                break
            }
            if (nextAdapter != null) {
                finalAdapterItemCount -= nextPosition
                finalAdapter = nextAdapter
            } else {
                // Reached when the children's counts sum to no more than the offset, such as when
                // counts changed but the tree was not rebuilt.
                throw IndexOutOfBoundsException(
                    "nextPosition: $finalAdapterItemCount, nextAdapterItemCount: ${finalAdapter.itemCount}, position: $position, itemCount: ${concatAdapter.itemCount}"
                )
            }
        }
        return Pair(finalAdapter.adapter, finalAdapterItemCount)
    }
}
