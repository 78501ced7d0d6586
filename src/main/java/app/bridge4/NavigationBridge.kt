/*
 * Routes navigation requests through AppRouter and reports the outcome to listeners carried on the
 * request. report joins option.a_5 and the entries of option.b into one URI string. It then starts
 * the route with a NavigateCallback, which later notifies f, e and c with texts beginning
 * navigateTo. init only finishes the topmost activity.
 */
package app.bridge4

import android.content.ContextWrapper
import android.net.Uri
import app.crashreport.CrashPayload
import app.crashreport.CrashReportEvent
import app.crashreport.CrashReportListener
import app.crop.GaiaResult
import app.crop.Invoker
import app.crop.ResultCallback
import app.crop.task.AppRouter
import app.crop.task.RouterLogger
import app.share.AppContextHolder
import app.util.ActivityStack
import com.alibaba.motu.crashreporter.p_2
import functions.SelectionListener
import navigation.NavigationResult

class NavigationBridge : CrashReportListener {
    override fun init() {
        // Finishes whichever activity ActivityStack reports on top; with none open it does
        // nothing.
        val topActivity = ActivityStack.getTopActivity()
        if (topActivity != null) {
            topActivity.finish()
        }
    }

    override fun <TOption : p_2> report(option: TOption) {
        // Uses the shared application context when no activity is on top.
        val context: ContextWrapper = ActivityStack.getTopActivity() ?: AppContextHolder.instance
        val ub = Uri.parse(option.a_5).buildUpon()
        val params = option.b as Map<String, Any>?
        params?.forEach {
            ub.appendQueryParameter(it.key, it.value.toString())
        }

        val s = ub.build().toString()
        val route = AppRouter(context)
                .route(s)
        val callback = NavigateCallback(option)
        route.resultListener = null
        route.routerStarter.start(route, callback)
    }

    class NavigateCallback constructor(private val option: p_2) : ResultCallback {
        override fun onSuccess(result: GaiaResult) {
            // A completed route with success true notifies f with an empty-payload event, then c
            // with navigateTo:ok; success false notifies e, then c, with navigateTo:fail.
            if (result.success) {
                option.f?.let {
                    (it as SelectionListener<CrashReportEvent<CrashPayload>>).invoke(CrashReportEvent(EmptyNavigationPayload()))
                }
                option.c?.let {
                    (it as SelectionListener<NavigationResult>).invoke(NavigationResult("navigateTo:ok"))
                }

            } else {
                option.e?.let {
                    (it as SelectionListener<NavigationResult>).invoke(NavigationResult("navigateTo:fail"))
                }

                option.c?.let {
                    (it as SelectionListener<NavigationResult>).invoke(NavigationResult("navigateTo:fail"))
                }
            }
        }

        /**
         * Unlike the refused case, the exception message is appended here, so a null message
         * yields "navigateTo:fail " with a trailing space.
         */
        override fun onError(invoker: Invoker?, result: GaiaResult?, e: Exception) {
            RouterLogger.logInfo("Invoke error, Invoker = $invoker, result = $result, exception = $e")
            RouterLogger.logError(e)
            // e is notified with the exception message appended, then c with the same status text.
            option.e?.let {
                (it as SelectionListener<NavigationResult>).invoke(NavigationResult("navigateTo:fail ${e.message ?: ""}"))
            }
            option.c?.let {
                (it as SelectionListener<NavigationResult>).invoke(NavigationResult("navigateTo:fail ${e.message ?: ""}"))
            }
        }
    }

}
