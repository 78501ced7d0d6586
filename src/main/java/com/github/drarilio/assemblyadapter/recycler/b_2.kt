package com.github.drarilio.assemblyadapter.recycler

interface b_2 {
    /**
     * Callers get back an untyped object and must cast it themselves.
     */
    fun a(): Any
}
