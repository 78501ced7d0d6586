package com.github.drarilio.assemblyadapter.recycler

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Only the very same instance counts as the same item with the same contents. */
class InstanceDiffItemCallbackTest {
    @Test
    fun comparesByIdentity() {
        val callback = InstanceDiffItemCallback<List<Int>>()
        val item = listOf(1)
        assertTrue(callback.areItemsTheSame(item, item))
        assertTrue(callback.areContentsTheSame(item, item))
        assertFalse(callback.areItemsTheSame(item, listOf(1)))
        assertFalse(callback.areContentsTheSame(item, listOf(1)))
    }
}
