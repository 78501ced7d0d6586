/*
 * Lets an item supply the key that diffing uses to tell items apart.
 */
package com.github.drarilio.assemblyadapter.recycler

interface DiffKey {
    fun diffKey(): Any
}
