/*
 * Builds the timing tab: one pie chart row from the request's time map, followed by one detail row
 * per timing entry. It registers type 3 for the pie holder on top of the base types 1 and 2.
 */
package com.zalmefen.yiupin.magic.page

import android.util.SparseArray
import app.magic.MagicRequestType
import app.magic.MagicRequestDetail
import app.magic.MagicRequestPie
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.holder.MagicRequestPieHolder
import com.zalmefen.yiupin.magic.model.MagicRequest
import com.github.mikephil.charting.data.PieEntry

/**
 * 展示请求耗时的Fragment
 *
 */
class MagicRequestTimeFragment: MagicBaseFragment() {

    override fun createHolderModels(): SparseArray<HolderModel> {
        val holderModels = super.createHolderModels()
        // Type 3 must equal the value MagicRequestPie reports from type(), or the adapter cannot
        // find its holder.
        holderModels.append(3, HolderModel(MagicRequestPieHolder::class.java, R.layout.magic_item_piechart))
        return holderModels
    }

    override fun getDataList(): List<MagicRequestType> {
        val magicRequest = arguments?.getSerializable(MagicNetworkActivity.KEY_MAGIC_REQUEST) as? MagicRequest
        val dataList = ArrayList<MagicRequestType>()
        // If the time map is null, the list stays empty: no pie and no detail rows.
        val timeMap = magicRequest?.requestTime

        // 饼状图
        timeMap?.let {
            val entries = ArrayList<PieEntry>()
            val magicRequestPie = MagicRequestPie()
            it.entries.forEach { entry ->
                val name = entry.key
                // The total entry is left out of the pie so the slices show only the parts, but it
                // still gets a detail row below.
                if (name == "total"){
                    return@forEach
                }
                // Each slice's value is the entry's time as a float, labelled with the entry's
                // key.
                entries.add(PieEntry(entry.value.time.toFloat(), name))
            }
            magicRequestPie.entries = entries
            dataList.add(magicRequestPie)

            // 详情
            it.entries.forEach { entry ->
                dataList.add(MagicRequestDetail(entry.key,  entry.value.time + "ms"))
            }
        }

        return dataList
    }

}
