/*
 * Inflates a vertical layout holding two rule and description text pairs, then fills them from the
 * first two entries of a schedule list. Each entry's title and content are rendered as HTML and
 * trimmed before display. The constructors inflate the layout and then look up the four text
 * views, so setScheduleData relies on construction having finished.
 */
package com.quanoto.modules.shopkeeper.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmefen.yiupin.R
import com.quanoto.modules.shopkeeper.model.Schedule
import text.html.HtmlRenderer

class ShopkeeperUpgradeRuleView : LinearLayout {

    private fun initView() {
        ruleTextView = findViewById<TextView>(R.id.textView_rule)
        descTextView = findViewById<TextView>(R.id.textView_description)
        otherRuleTextView = findViewById<TextView>(R.id.textView_rule_other)
        otherDescTextView = findViewById<TextView>(R.id.textView_desc_other)
    }

    private var ruleTextView: TextView? = null
    private var descTextView: TextView? = null
    private var otherRuleTextView: TextView? = null
    private var otherDescTextView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor chains here. The layout must be inflated before initView runs, because
     * findViewById only searches the children that inflation adds.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_shopkeeper_upgrade_rule, this)
        initView()
    }

    /**
     * Entries after the second are ignored. An empty list leaves all four views unchanged, and a
     * one-element list leaves the second pair unchanged.
     */
    fun setScheduleData(scheduleList: List<Schedule>) {
        val htmlRenderer = HtmlRenderer()
        if (scheduleList.isNotEmpty()) {
            scheduleList[0].let {
                ruleTextView?.text = htmlRenderer.render(it.taskTitle).trim()
                descTextView?.text = htmlRenderer.render(it.taskContent).trim()
            }
        }
        if (scheduleList.size > 1) {
            scheduleList[1].let {
                otherRuleTextView?.text = htmlRenderer.render(it.taskTitle).trim()
                otherDescTextView?.text = htmlRenderer.render(it.taskContent).trim()
            }
        }
    }
}
