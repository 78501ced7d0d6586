/*
 * Renders request timing statistics as a donut pie chart. bindData first configures the chart's
 * look, rotation, tap highlighting and entry labels, and starts a Y animation. It then hands the
 * entries to setData. setData builds one dataset with a combined color palette, outside-slice
 * value labels joined by connector lines, and a percent formatter. It then assigns the data and
 * clears any highlight left from an earlier bind.
 */
package com.zalmefen.yiupin.magic.holder

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.formatter.PercentFormatter

import app.magic.MagicRequestPie

import com.zalmefen.yiupin.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate

class MagicRequestPieHolder(itemView: View) : MagicBaseViewHolder<MagicRequestPie>(itemView) {
    private val pieView: PieChart = itemView.findViewById(R.id.magic_pieChart)

    private fun setData(list: ArrayList<PieEntry>) {
        val dataSet = PieDataSet(list).apply {
            sliceSpace = 3f
            selectionShift = 5f
        }

        // Builds the palette from five library templates plus one extra blue; when there are more
        // slices than colors, the colors repeat.
        val colors = mutableListOf<Int>()
        for (c in ColorTemplate.VORDIPLOM_COLORS) colors.add(c)
        for (c in ColorTemplate.JOYFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.COLORFUL_COLORS) colors.add(c)
        for (c in ColorTemplate.LIBERTY_COLORS) colors.add(c)
        for (c in ColorTemplate.PASTEL_COLORS) colors.add(c)
        colors.add(Color.rgb(51, 181, 229))
        dataSet.colors = colors

        // Places value labels outside the slices, reached by a two-part line that starts at 80% of
        // the slice radius.
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        val data = PieData(dataSet)
        val percentValueFormatter = PercentFormatter()

        // Each dataset gets the formatter and is then refreshed so its cached min and max match
        // the entries.
        data.dataSets.forEach { it.setValueFormatter(percentValueFormatter) }
        data.dataSets.forEach { it.notifyDataSetChanged() }

        // set value text color
        val lineColor = ContextCompat.getColor(context, R.color.magic_333333)
        data.dataSets.forEach { it.setValueTextColor(lineColor) }

        pieView.data = data
        // undo all highlights
        pieView.highlightValues(null)
    }

    override fun bindData(data: MagicRequestPie, position: Int) {
        pieView.apply {
            // With percent mode off, raw entry values are passed to the formatter set in setData.
            setUsePercentValues(false)
            description.isEnabled = false
            setCenterText("请求耗时统计")
            setDrawHoleEnabled(true)
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            // The translucent ring (radius 68) is slightly wider than the hole (radius 65), which
            // leaves a thin band at the hole's edge.
            setHoleRadius(65f)
            setTransparentCircleRadius(68f)
            setDrawCenterText(true)
            setRotationAngle(0f)
            setRotationEnabled(true)
            setHighlightPerTapEnabled(true)
            animateY(1000, Easing.b)
            setEntryLabelTextSize(9f)

            val labelColor = ContextCompat.getColor(this@MagicRequestPieHolder.context, R.color.magic_333333)
            setEntryLabelColor(labelColor)
        }

        setData(data.entries)

        pieView.legend.u = true
    }
}
