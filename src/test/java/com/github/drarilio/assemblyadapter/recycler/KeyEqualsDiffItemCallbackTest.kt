/*
 * Checks the key-based diff callback with two data classes that return their id as diff key, so
 * both classes share key values. Goods carries a name that only equals compares. The callback is
 * typed over Any so that items of different classes, or without a key, can be passed in.
 */
package com.github.drarilio.assemblyadapter.recycler

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Items are the same when class and key match; contents compare with equals; keyless items are refused. */
class KeyEqualsDiffItemCallbackTest {
    data class Goods(val id: Int, val name: String) : DiffKey { override fun diffKey(): Any = id }
    /**
     * Shop reuses key 1 under a different class, so class alone separates it from Goods(1, ...).
     */
    data class Shop(val id: Int) : DiffKey { override fun diffKey(): Any = id }

    @Test
    fun comparesByClassAndKey() {
        val callback = KeyEqualsDiffItemCallback<Any>()
        // Same key with different names: the same item, but its contents differ under data-class
        // equals.
        assertTrue(callback.areItemsTheSame(Goods(1, "a"), Goods(1, "b")))
        assertFalse(callback.areContentsTheSame(Goods(1, "a"), Goods(1, "b")))
        assertTrue(callback.areContentsTheSame(Goods(1, "a"), Goods(1, "a")))
        assertFalse(callback.areItemsTheSame(Goods(1, "a"), Goods(2, "a")))
        assertFalse(callback.areItemsTheSame(Goods(1, "a"), Shop(1)))
    }

    /**
     * The test passes only if the call throws IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun keylessItemIsRefused() {
        // A String has no diff key.
        KeyEqualsDiffItemCallback<Any>().areItemsTheSame(Goods(1, "a"), "plain")
    }
}
