/*
 * Routes callbacks from dialogs, pull-to-refresh views, clickable links, loading views and an
 * RxJava mapping step to one stored object. Each callback casts target with as, so an instance
 * only serves the callbacks that match what it was built with. Calling any other callback throws
 * ClassCastException. For apply, the mode value also has to match the types of target and the
 * input.
 */
package com.quanoto.modules.authentication.activity

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.common.AppUtils
import io.reactivex.functions.Function
import com.quanoto.base.ui.pulltorefresh.PullToRefreshBase
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.media.MediaShareModel
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.weex.component.WXPtrScroller
import com.allania.star.config.yiupin.splash.PrivacyDialog
import com.allania.star.modules.raiselayer.RaisePriceItem
import com.allania.star.sdk.webview.WebViewContainer
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
import kotlin.jvm.internal.Ref
import ui.link.ClickableLink

/**
 * One listener object for several callbacks; each callback casts [target] to the type it works on,
 * and [mode] picks the branch taken in [apply].
 */
class CompositeListener : CommonDialog.ClickListener,
    PullToRefreshBase.OnRefreshListener<View>,
    ClickableLink.ClickListener,
    RaisePriceItem.OnCommissionClickListener,
    LoadingView.OnNetWrongRefreshListener, Function<Any?, Any?> {
    /**
     * This is the object the callbacks act on. Depending on the callback, it is a
     * NewCertificationActivity, WebViewContainer, WXPtrScroller, PrivacyDialog, share URL string
     * or Ref.ObjectRef.
     */
    @JvmField
    val target: Any?
    // selects the branch taken in apply
    @JvmField
    val mode: Int

    constructor(target: Any?, mode: Int) {
        this.target = target
        this.mode = mode
    }

    /**
     * A dialog click finishes the NewCertificationActivity held in target.
     */
    override fun onClick() {
        val stage = target as NewCertificationActivity
        stage.finish()
    }

    /**
     * Retries after a network error. When there is no web view, or its URL is empty, it loads the
     * container's referer. Otherwise it reloads the current page.
     */
    override fun onRefresh() {
        val stage = target as WebViewContainer
        val webView = stage.webView
        if (webView == null || TextUtils.isEmpty(webView.getUrl())) {
            stage.loadUrl(stage.referer)
        } else {
            webView.reload()
        }
    }

    override fun onRefresh(ptrFrameLayout: PullToRefreshBase<View>?) {
        val stage = target as WXPtrScroller
        WXPtrScroller.handleRefresh(stage, ptrFrameLayout)
    }

    /**
     * Opens the clicked URL outside the app, using the dialog's context. It returns true for every
     * link.
     */
    override fun onLinkClick(view: View?, url: String?): Boolean {
        val context = (target as PrivacyDialog).context
        val itemUri = Uri.parse(url)
        AppUtils.openExternalUri(context, itemUri)
        return true
    }

    /**
     * In mode 5, t1 is a list and target is a share URL. The result is a copy of the list, with a
     * MediaShareModel for that URL appended when the URL is non-empty. For example, [a, b] with
     * "u" gives [a, b, model(u)], and with null it gives [a, b]. Every other mode passes target as
     * an ObjectRef and t1 as a string to ShopkeeperSettingActivity.buildStoreBgParam.
     */
    override fun apply(t1: Any): Any? {
        when (mode) {
            5 -> {
                val shareUrl = target as String?
                val list = t1 as List<*>
                // Working on a copy leaves the incoming list unchanged.
                val objects: MutableList<Any?> = ArrayList<Any?>(list)
                if (!shareUrl.isNullOrEmpty()) {
                    objects.add(MediaShareModel(shareUrl))
                }
                return objects
            }
            else -> return ShopkeeperSettingActivity.buildStoreBgParam(target as Ref.ObjectRef<*>, t1 as String?)
        }
    }
}
