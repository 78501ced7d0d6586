/*
 * Binds one MissionModel to a reward-card list item: the name, a colored status badge, the
 * condition, time and target texts, an optional reward block, a rule table and an optional button.
 * bindVM is the entry point and calls setState, setTableData and setReward in turn. setTableData
 * builds the table in code, as a header row followed by one row per RewardRule. Every click
 * handler is set again on each bind, so it captures the model currently shown, and each click also
 * sends a UTTrackHelper click event carrying the model's scm. bindExposureTrack separately tags
 * the card for exposure tracking with the same scm.
 */
package com.quanoto.modules.missionreward.holder

import app.jsbridge.BridgeHelper
import app.util.ScreenUtils
import com.quanoto.core.center.router.Router
import com.quanoto.modules.track.ut.UTTrackHelper
import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.missionreward.MissionRewardDetailActivity
import com.quanoto.modules.missionreward.model.MissionModel
import com.quanoto.modules.missionreward.model.RewardRule
import com.quanoto.modules.statistics.track.ExposureItem
import com.quanoto.modules.statistics.track.ExposureTrack

import adapter.holder.ActionSender
import adapter.holder.ViewHolderBinding
import com.quanoto.modules.dialog.DialogFactory

@ViewHolderBinding(model = MissionModel::class, modelType = 0)
class MissionRewardViewHolder(itemView: View) : BaseViewHolder<MissionModel>(itemView) {

    /**
     * Gives the adapter the layout resource to inflate for holders bound through the annotation
     * above.
     */
    class LayoutId : BaseViewHolder.LayoutIdProvider {
        override fun get(): Int {
            return R.layout.fh
        }

    }

    /**
     * Replaces whatever e.exContent held with a one-item list for the "reward-card" zone and
     * returns the same tracker. A null model still yields one item, with a null scm.
     */
    override fun bindExposureTrack(model: MissionModel?, position: Int, e: ExposureTrack): ExposureTrack {
        val exposureItem = ArrayList<ExposureItem>()
        val item = ExposureItem()
        item.Zone = "reward-card"
        item.scm = model?.scm
        exposureItem.add(item)
        e.exContent = exposureItem
        return e
    }

    /**
     * A null model binds nothing, so the views keep whatever the previous bind set.
     */
    override fun bindVM(missionModel: MissionModel?, position: Int, listener: ActionSender?) {
        missionModel?.let {
            val name = getView<TextView>(R.id.acg)
            name.text = missionModel.name
            val state = getView<TextView>(R.id.ac6)
            setState(state, missionModel.taskStatus)
            val userCondition = getView<TextView>(R.id.abk)
            // A null at any step of the chain gives an empty string, so the view is cleared
            // instead of keeping old text.
            userCondition.text = missionModel.taskUserCondition?.userConditionDesc?.toString().orEmpty()
            val missionTime = getView<TextView>(R.id.acc)
            missionTime.text = missionModel.missionTime
            val settleTime = getView<TextView>(R.id.ac3)
            settleTime.text = missionModel.settleTime
            getView<View>(R.id.abx).setOnClickListener {
                DialogFactory.create(context, missionModel.taskDesc, null)
                    .show()
                UTTrackHelper.trackClick(context, "check-rules", "", missionModel.scm, null)
            }
            val tableLayout = getView<LinearLayout>(R.id.u8)
            setTableData(tableLayout, missionModel)
            val taskTime = getView<TextView>(R.id.aao)
            taskTime.text = missionModel.finishTarget?.finishTargetDesc?.toString().orEmpty()
            setReward(missionModel)
            val btn = getView<View>(R.id.aaj)
            // Both branches set visibility explicitly, because a reused holder may have hidden or
            // shown the button for an earlier model.
            if (missionModel.buttonShow) {
                BridgeHelper.setVisible(btn, true)
                btn.setOnClickListener {
                    val builder = Router.with(context).toActivity(MissionRewardDetailActivity::class.java)
                    builder.putExtra("taskId", missionModel.taskId)
                    builder.putExtra("taskInstId", missionModel.taskInstId)
                    builder.start()
                    UTTrackHelper.trackClick(context, "go-to-complete", "", missionModel.scm, null)
                }
            } else {
                BridgeHelper.setVisible(btn, false)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setReward(missionModel: MissionModel) {
        val rewardLayout = getView<View>(R.id.u5)
        // With no rewardResult, the branch after ?: hides the whole reward block.
        missionModel.rewardResult?.let {
            BridgeHelper.setVisible(rewardLayout, true)
            val title = getView<TextView>(R.id.abu)
            // Only "WAIT_SETTLE" gets the first title; any other status, including null, gets the
            // second.
            if (missionModel.taskStatus == "WAIT_SETTLE") {
                title.setText(R.string.iw)
            } else {
                title.setText(R.string.iv)
            }
            val price = getView<TextView>(R.id.abs)
            // The amount's own toString is used, followed by the unit suffix. For example, if
            // amount prints as 12.5, the text becomes "12.5 元".
            price.text = it.amount.toString() + " 元"
            val moreReward = getView<View>(R.id.abt)
            moreReward.setOnClickListener {
                UTTrackHelper.trackClick(context, "check-reward", "", missionModel.scm, null)
                val builder = Router.with(context).openUrl("https://m.shop.example/shopkeeper/task-reward-detail?_fullscreen=true")
                builder.start()
            }
        } ?: kotlin.run {
            BridgeHelper.setVisible(rewardLayout, false)
        }
    }

    private fun setState(stateView: TextView, taskStatus: String?) {
        val bg = ShapeDrawable()
        val cornerRadius = ScreenUtils.dpToPxFloat(context, 4f)
        // RoundRectShape reads four x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Here the first three corners get 4dp and the bottom-left
        // corner stays square.
        val radius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0f, 0f
        )
        bg.shape = RoundRectShape(radius, null, null)
        // "SETTLED" and "WAIT_SETTLE" share one color and text. Any status not listed, including
        // null, falls to the default badge.
        when (taskStatus) {
            "END_UN_FINISH" -> {
                bg.paint.color = ContextCompat.getColor(context, R.color.d2)
                stateView.setText(R.string.j7)
            }
            "SETTLED", "WAIT_SETTLE" -> {
                bg.paint.color = ContextCompat.getColor(context, R.color.br)
                stateView.setText(R.string.ix)
            }
            else -> {
                bg.paint.color = ContextCompat.getColor(context, R.color.bl)
                stateView.setText(R.string.iz)
            }
        }
        stateView.background = bg
    }

    private fun setTableData(
        tableLayout: LinearLayout,
        missionModel: MissionModel,
    ) {
        // The rows are added in code, so without this clear each rebind of a reused holder would
        // stack another table. A null rewardRuleList leaves the table empty with no header, and an
        // empty list shows the header only.
        tableLayout.removeAllViews()
        val rewardRules = missionModel.rewardRuleList
        rewardRules?.let {
            val headerData = createHeaderData()
            createTableHeader(tableLayout, headerData)
            createTableContent(tableLayout, it)
        }
    }

    private fun createTableHeader(tableLayout: LinearLayout, headerData: List<String>) {
        val horizontalLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        headerData.forEachIndexed { index, str ->
            val tv = TextView(context).apply {
                text = str
                setTextColor(ContextCompat.getColor(context, R.color.ao))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.gu))
                gravity = Gravity.CENTER
                val bg = ShapeDrawable()
                bg.paint.color = ContextCompat.getColor(context, R.color.cm)
                val radius = ScreenUtils.dpToPxFloat(context, 4f)
                // Only the outer top corners of the header row are rounded. With the two header
                // labels, index 0 rounds the top-left and index 1 (size - 1) rounds the top-right.
                // Because the first branch wins, a single-label header would get only its top-left
                // corner rounded.
                when (index) {
                    0 -> {
                        bg.shape = RoundRectShape(
                            floatArrayOf(
                                radius, radius,
                                0f, 0f,
                                0f, 0f,
                                0f, 0f
                            ), null, null
                        )
                    }
                    headerData.size - 1 -> {
                        bg.shape = RoundRectShape(
                            floatArrayOf(
                                0f, 0f,
                                radius, radius,
                                0f, 0f,
                                0f, 0f
                            ), null, null
                        )
                    }
                    else -> {
                        bg.shape = RectShape()
                    }
                }
                background = bg
            }
            // A width of 0 with weight 1 splits the row evenly among the labels. Every label after
            // the first gets a 2dp start margin as a gap.
            val updateParams = LinearLayout.LayoutParams(
                0, ScreenUtils.dp2px(20f),
                1.0f
            )
            if (index != 0)
                updateParams.marginStart = ScreenUtils.dp2px(2f)
            horizontalLayout.addView(tv, updateParams)
        }
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(20f)
        )
        tableLayout.addView(horizontalLayout, layoutParams)
    }

    /**
     * Two labels, matching the two cells (condition and reward) that createTableContent puts in
     * each row.
     */
    private fun createHeaderData(): List<String> {
        return listOf(
            "任务条件",
            "任务奖励"
        )
    }

    private fun createTableContent(
        tableLayout: LinearLayout,
        rewardRules: List<RewardRule>,
    ) {
        // Each rule becomes one row of two equally weighted cells, the condition on the left and
        // the reward on the right. A null rule or reward leaves its cell empty.
        rewardRules.forEachIndexed { _, rewardRule ->
            val rowLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            val rule = createContentTextView(rewardRule.rule?.ruleDesc?.toString().orEmpty())
            val ruleParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            rowLayout.addView(rule, ruleParams)
            val reward = createContentTextView(rewardRule.reward?.rewardDesc?.toString().orEmpty())
            rowLayout.addView(reward, ruleParams)

            tableLayout.addView(
                rowLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Each content cell gets a 1dp outline in the header's fill color, with 10dp padding on every
     * side, and centered text.
     */
    private fun createContentTextView(str: String): TextView {
        return TextView(context).apply {
            text = str
            setTextColor(ContextCompat.getColor(context, R.color.hb))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.gx))
            gravity = Gravity.CENTER
            val bg = ShapeDrawable()
            bg.paint.color = ContextCompat.getColor(context, R.color.cm)
            bg.paint.style = Paint.Style.STROKE
            bg.paint.strokeWidth = ScreenUtils.dpToPxFloat(context, 1f)
            background = bg
            val padding = ScreenUtils.dp2px(10f)
            setPadding(padding, padding, padding, padding)
        }
    }
}
