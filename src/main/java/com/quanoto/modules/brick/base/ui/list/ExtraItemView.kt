/*
 * Pairs one list item's data with the view holder class that displays it.
 */
package com.quanoto.modules.brick.base.ui.list

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.model.Type

data class ExtraItemView<Data : Type, Holder : BaseViewHolder<Data>>(
    var data: Data,
    var holder: Class<Holder>
)
