/*
 * Pie chart item holding MPAndroidChart entries; it reports type code 3.
 */
package app.magic

import com.github.mikephil.charting.data.PieEntry

data class MagicRequestPie (
    var entries: ArrayList<PieEntry> = ArrayList(),
) : MagicRequestType {
    override fun type(): Int {
        return 3
    }
}
