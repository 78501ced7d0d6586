/*
 * Pie chart request type that holds MPAndroidChart PieEntry values and reports type 3.
 */
package com.zalmefen.yiupin.magic.model

import com.github.mikephil.charting.data.PieEntry
import java.util.ArrayList

/**
 * 扇形图
 * @property entries ArrayList<PieEntry>
 */
data class MagicRequestPie(
    var entries: ArrayList<PieEntry> = arrayListOf()
) : MagicRequestType {

    override fun type(): Int = 3
}
