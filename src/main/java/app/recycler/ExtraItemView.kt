/*
 * Pairs an item's data with the holder class used to show it, defaulting to TestHeaderHolder;
 * @JvmOverloads lets Java callers omit it.
 */
package app.recycler

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.allania.star.modules.demo.TestHeaderHolder
import adapter.ItemModel

data class ExtraItemView<Data : ItemModel, Holder : BaseViewHolder<Data>> @JvmOverloads constructor(
    var data: Data,
    var holder: Class<Holder> = TestHeaderHolder::class.java as Class<Holder>
)
