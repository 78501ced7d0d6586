/*
 * Handles page navigation for the platform. navigateTo merges an option's url and params into one
 * URL and starts the app's activity router with it, from the top activity or else the application
 * context. It then maps the router outcome onto the option's success, fail and complete callbacks.
 * In each outcome, complete runs after success or fail with the same status text. navigateBack
 * finishes either the activity behind a given page control or the current top activity.
 */
package com.quanoto.modules.kmm

import android.app.Activity
import android.net.Uri

import com.zalmefen.yiupin.kmm.platform_apis.GeneralCallbackResult
import com.zalmefen.yiupin.kmm.platform_apis.router.EventChannel
import com.zalmefen.yiupin.kmm.platform_apis.router.IRouter
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateBackOption
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToOption
import com.zalmefen.yiupin.kmm.platform_apis.router.NavigateToSuccessCallbackResult
import com.zalmefen.yiupin.kmm_miniprogram.page.control.BaseControl
import app.util.AppHelper
import com.quanoto.base.util.ActivityUtils
import com.quanoto.core.center.gaia.GaiaInvoker
import com.quanoto.core.center.gaia.GaiaInvokerCallback
import com.quanoto.core.center.gaia.GaiaResult
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.core.center.router.RouterLog
import com.quanoto.core.center.router.RouterRequestBuilder

class KMMRouter : IRouter {
    override fun <TOption : NavigateToOption> navigateTo(option: TOption) {
        // When no activity is on top, the router is started from the application context.
        val context = ActivityUtils.getTopActivity() ?: AppHelper.sApplication
        val uriBuilder = Uri.parse(option.url).buildUpon()
        option.params?.let { params ->
            for ((key, value) in params) {
                uriBuilder.appendQueryParameter(key, value.toString())
            }
        }
        val url = uriBuilder.build().toString()
        val requestBuilder: RouterRequestBuilder = ActivityRouterInternal(context).url(url)
        // No activity-result listener is set, so the opened page can return no result through this
        // call.
        requestBuilder.mOnActivityResultListener = null
        requestBuilder.mRouterStarter.start(requestBuilder, object : GaiaInvokerCallback {
            override fun onInvoked(invoker: GaiaInvoker?, result: GaiaResult?) {
                // The callback expects a non-null result; success decides between the ok and fail
                // paths.
                if (result!!.success) {
                    option.success?.invoke(
                        NavigateToSuccessCallbackResult(
                            object : EventChannel {},
                            "navigateTo:ok"
                        )
                    )
                    option.complete?.invoke(GeneralCallbackResult("navigateTo:ok"))
                } else {
                    option.fail?.invoke(GeneralCallbackResult("navigateTo:fail"))
                    option.complete?.invoke(GeneralCallbackResult("navigateTo:fail"))
                }
            }

            // This path reports fail, with the exception message appended, then complete with the
            // same status text.
            override fun onFailed(invoker: GaiaInvoker?, result: GaiaResult?, e: Exception?) {
                RouterLog.e("Invoke error, Invoker = $invoker, result = $result, exception = $e")
                RouterLog.printErrStackTrace(e, null)
                option.fail?.invoke(GeneralCallbackResult("navigateTo:fail ${e?.message ?: ""}"))
                option.complete?.invoke(GeneralCallbackResult("navigateTo:fail ${e?.message ?: ""}"))
            }
        })
    }

    override fun navigateBack(option: NavigateBackOption?) {
        val context = option?.context
        // Only a BaseControl context names a specific page. Its activity is finished unless it is
        // already finishing, and a control whose context is not an Activity causes no action.
        if (context is BaseControl<*, *>) {
            val activity = (context.context as? Activity)
            if (activity?.isFinishing == false) {
                activity.finish()
            }
        } else {
            // A null option, or any other context, closes whichever activity is on top, if there
            // is one.
            ActivityUtils.getTopActivity()?.finish()
        }
    }
}
