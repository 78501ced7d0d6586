/*
 * Wraps a string as a home row of view type 401 spanning 2 cells.
 */
package com.quanoto.modules.home.model

class TextModel(var data: String) : IHomeType {
    override fun getViewType(): Int {
        return 401
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
