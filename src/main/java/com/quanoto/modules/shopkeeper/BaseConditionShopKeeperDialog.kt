/*
 * Shows a dialog that loads upgrade progress first and then fills in its content. initView
 * inflates the subclass layout and binds views through onFinishInflate. It then hides the dialog
 * body and shows a loading view while requestUpdateProgress runs with the "source" parameter. On
 * success the body is revealed and the data goes to refreshData; on failure the dialog closes.
 * Subclasses supply the layout and extend onFinishInflate and refreshData, calling super first as
 * @CallSuper requires, so base views are bound and filled before subclass additions.
 */
package com.quanoto.modules.shopkeeper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.zalmefen.yiupin.R
import app.util.AppHelper
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.shopkeeper.model.UpgradeProgress
import com.quanoto.modules.shopkeeper.request.requestUpdateProgress
import com.quanoto.modules.shopkeeper.widget.ShopkeeperUpgradeRuleView
import net.nightwhistler.htmlspanner.HtmlSpanner

abstract class BaseConditionShopKeeperDialog(context: Context, params: Map<String, String>?) : BaseDialogControl(context, params) {

    /**
     * These view fields stay null until onFinishInflate runs; if a layout lacks one of the ids,
     * the field stays null and every later safe call on it is skipped.
     */
    var dialogLayout: View? = null
    var loadingView: LoadingView? = null
    var titleTextView: TextView? = null
    var descriptionTextView: TextView? = null
    var ruleView: ShopkeeperUpgradeRuleView? = null
    var buttonLayout: LinearLayout? = null

    @SuppressLint("InflateParams")
    override fun initView(): View {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(getLayoutId(), null)
        onFinishInflate(content)
        // If params or the "source" key is absent, toString on null produces the string "null",
        // and that string is sent as the source.
        val source = params?.get("source").toString()
        //进度数据请求回调
        val callBack = object : BaseManager.UIDataCallBack<UpgradeProgress> {
            // The body is revealed even when data is null, but refreshData only runs with a
            // non-null result.
            override fun onSuccess(data: UpgradeProgress?) {
                val upgradeProgress = data
                loadingView?.visibility = View.GONE
                dialogLayout?.visibility = View.VISIBLE
                upgradeProgress?.let { refreshData(it) }
            }

            // Any failure dismisses the dialog without ever showing the body; the error code and
            // message are not used.
            override fun onFail(errorCode: Int, errorMessage: String?) {
                loadingView?.visibility = View.GONE
                close()
            }
        }

        // Hidden before the request starts, so only the loading view shows until onSuccess makes
        // the body visible.
        dialogLayout?.visibility = View.GONE
        //加载动画
        loadingView?.setLoadingTransLate()
        loadingView?.loadingShow()
        //请求进度数据
        requestUpdateProgress(source, callBack)
        // Returned right away; the content is populated whenever the callback fires.
        return content
    }

    @CallSuper
    open fun onFinishInflate(view: View) {
        dialogLayout = view.findViewById(R.id.jz)
        loadingView = view.findViewById(R.id.vn)
        titleTextView = view.findViewById(R.id.ab7)
        descriptionTextView = view.findViewById(R.id.a_x)
        ruleView =  view.findViewById(R.id.afh)
        buttonLayout = view.findViewById(R.id.tq)
        // The close view is looked up without a null check, so every subclass layout must contain
        // it.
        view.findViewById<View>(R.id.qd).setOnClickListener { close() }
    }

    @CallSuper
    open fun refreshData(upgradeProgress: UpgradeProgress) {
        titleTextView?.text = upgradeProgress.windowTitle
        val htmlSpanner = HtmlSpanner()
        descriptionTextView?.let {
            val spannedTitle = htmlSpanner.fromHtml(upgradeProgress.title)
            it.text = spannedTitle.trim()
        }

        upgradeProgress?.schedule?.let {
            ruleView?.setScheduleData(it)
        }
        upgradeProgress?.buttonList?.let {
            // Clearing first keeps repeated refreshes from stacking duplicate buttons.
            buttonLayout?.removeAllViews()
            // Every button is a fixed 244x44 dp box, converted to pixels once for the whole loop.
            val width = AppHelper.dpToPx(244)
            val height = AppHelper.dpToPx(44)
            for ((index, button) in it.withIndex()) {
                // This local shadows the buttonLayout field: this.buttonLayout is the container,
                // and the local is each new button.
                val buttonLayout = TextView(context)
                buttonLayout?.setBackgroundResource(R.drawable.bu)
                buttonLayout?.gravity = Gravity.CENTER
                buttonLayout?.text = button.text
                buttonLayout?.setTextColor(ContextCompat.getColor(context, R.color.i7))
                buttonLayout?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.gz).toFloat())
                buttonLayout?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                // A tap routes to the button's action URL, then dismisses the dialog.
                buttonLayout?.setOnClickListener {
                    ActivityRouterInternal(context).url(button.action).start(null)
                    close()
                }
                val params = LinearLayout.LayoutParams(width, height)
                // Only buttons after the first get an 8 dp top gap, so three buttons get margins
                // of 0, 8 and 8 dp.
                if (index > 0) {
                    params.topMargin = AppHelper.dpToPx(8)
                }
                buttonLayout.let { layout ->
                    this.buttonLayout?.addView(layout, params)
                }
            }
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
