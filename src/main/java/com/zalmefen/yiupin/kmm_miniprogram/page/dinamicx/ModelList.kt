/*
 * Keeps, beside the list's elements, a parallel list of each element's hash code taken at
 * insertion, using 0 for null. The overridden add, insert, removeAt, addAll and clear update both
 * lists in step, so itemHash(i) matches element i after those calls. The stored hash is not
 * recomputed if an element changes later.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

class ModelList<T> : ArrayList<T>() {

    private val _hashs = mutableListOf<Int>()
    fun hashList() = _hashs.toList()
    fun itemHash(position: Int) = _hashs[position]

    override fun add(element: T): Boolean {
        _hashs.add(element?.hashCode() ?: 0)
        return super.add(element)
    }


    override fun removeAt(index: Int): T {
        _hashs.removeAt(index)
        return super.removeAt(index)
    }

    override fun add(index: Int, element: T) {
        _hashs.add(index, element?.hashCode() ?: 0)
        return super.add(index, element)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        _hashs.addAll(index, elements.map { it?.hashCode() ?: 0 })
        return super.addAll(index, elements)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        elements.forEach {
            _hashs.add(it?.hashCode() ?: 0)
        }
        return super.addAll(elements)
    }

    override fun clear() {
        _hashs.clear()
        super.clear()
    }

    override val size: Int
        get() = super.size
}
