/*
 * Base for the shopkeeper upgrade dialogs. createContentView inflates the subclass layout, binds
 * views, hides the content behind a loading view and requests upgrade progress with the source
 * extra as a header. The result reaches UpgradeProgressCallback, which either reveals the content
 * and calls showProgress or dismisses the dialog. Subclasses choose the layout and may bind more
 * views and extend showProgress, calling super first.
 */
package shopkeeper.dialog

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
import app.action.ActionClickListener
import app.jsbridge.BridgeHelper
import app.util.ScreenUtils
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.magic.dialog.MagicDialogClickListener
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.shopkeeper.model.UpgradeProgress
import com.quanoto.modules.shopkeeper.widget.ShopkeeperUpgradeRuleView
import shopkeeper.upgrade.UpgradeProgressCallback as UpgradeProgressCallback2
import shopkeeper.upgrade.UpgradeProgressParser
import text.html.HtmlRenderer

abstract class UpgradeDialogBase(context: Context, extras: Map<String, String>?) :
	BaseDialogManager(context, extras) {

	@JvmField
	var dialogLayout: View? = null
	@JvmField
	var loadingView: LoadingView? = null
	@JvmField
	var titleView: TextView? = null
	@JvmField
	var descriptionView: TextView? = null
	@JvmField
	var ruleView: ShopkeeperUpgradeRuleView? = null
	@JvmField
	var buttonLayout: LinearLayout? = null

	/**
	 * The method is final, so every subclass follows the same inflate, bind and load order.
	 * bindViews must run before the visibility and loading calls because they use the bound
	 * fields.
	 */
	@SuppressLint("InflateParams")
	final override fun createContentView(): View {
		val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
		bindViews(view)
		val extras = this.extras
		// Missing extras send the header value "null".
		val source = extras?.get("source").toString()
		dialogLayout?.visibility = View.GONE
		loadingView?.setLoadingTransLate()
		loadingView?.loadingShow()

		// This callback is wrapped in the upgrade package's callback type before it is attached,
		// together with the parser, to the request.
		val callback = UpgradeProgressCallback(this)
		RequestEngine().get2(NetRequest<UpgradeProgress>("GET", NetUrls.baseUrl, "/api/shopSelfBuy/upgradeProgressV2").apply {
			this.headers = mapOf("source" to source)
			this.parser = UpgradeProgressParser()
			this.callback = UpgradeProgressCallback2(callback)
		})

		return view
	}

	@LayoutRes
	abstract fun getLayoutId(): Int

	/**
	 * Overrides must call super, because the base fields set here are used by createContentView
	 * and showProgress.
	 */
	@CallSuper
	open fun bindViews(view: View) {
		dialogLayout = view.findViewById(R.id.dialog_layout)
		loadingView = view.findViewById(R.id.loading_view)
		titleView = view.findViewById(R.id.textView_title)
		descriptionView = view.findViewById(R.id.textView_description)
		ruleView = view.findViewById(R.id.view_shopkeeper_upgrade_rule)
		buttonLayout = view.findViewById(R.id.layout_button)
		view.findViewById<View>(R.id.imageView_close).setOnClickListener(MagicDialogClickListener(this, 4))
	}

	@CallSuper
	open fun showProgress(upgradeProgress: UpgradeProgress) {
		titleView?.text = upgradeProgress.windowTitle
		val renderer = HtmlRenderer()
		// The progress title is rendered from HTML, trimmed and shown in the description view. The
		// window title fills the title view.
		descriptionView?.text = renderer.render(upgradeProgress.title).trim()
		upgradeProgress.schedule?.let { ruleView?.setScheduleData(it) }
		// Buttons are rebuilt only when a list is present. A null list keeps any earlier buttons,
		// and an empty list clears them.
		upgradeProgress.buttonList?.let { buttonList ->
			buttonLayout?.removeAllViews()
			for (i in buttonList.indices) {
				val buttonData = buttonList[i]
				val textView = TextView(context)
				textView.setBackgroundResource(R.drawable.bg_schedule_button)
				textView.gravity = Gravity.CENTER
				textView.text = buttonData.text
				textView.setTextColor(ContextCompat.getColor(context, R.color.white))
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_16sp))
				textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
				// Each click is handled by ActionClickListener with that button's data.
				textView.setOnClickListener(ActionClickListener(this, buttonData, 1))
				val layoutParams = LinearLayout.LayoutParams(ScreenUtils.dpToPxTruncated(244), ScreenUtils.dpToPxTruncated(44))
				// Only buttons after the first get an 8 dp top gap, so three buttons stack as 44,
				// 8, 44, 8, 44 dp.
				if (i > 0) {
					layoutParams.topMargin = ScreenUtils.dpToPxTruncated(8)
				}
				buttonLayout?.addView(textView, layoutParams)
			}
		}
	}
}
