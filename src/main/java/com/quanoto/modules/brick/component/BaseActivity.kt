/*
 * Base activity that registers itself in ActivityStack when created and removes itself on finish
 * or destroy. It wraps the launch intent in TypedIntent and derives statistics data from it.
 * getStatisticPageType feeds getSpmbPageID, which also serves as the page name.
 * getStatisticExtraMap merges the intent's URI query with its extras, and buildCommDotMap copies
 * that merge into baseDotBuilder. onCreate applies the enter-animation extra and the API 29 and
 * API 26 adjustments before super.onCreate, and onResume keeps the analytics user account in step
 * with AccountService. Loading-state calls go to mLoadingView, which a subclass must assign for
 * them to have any effect.
 */
package com.quanoto.modules.brick.component

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import app.account.AccountService
import app.ui.callback.LoadingStateView
import app.ui.callback.TypedIntent
import com.zalmefen.yiupin.R
import com.quanoto.modules.event.NetworkChangeEvent
import com.quanoto.modules.net.LoadingView
import com.quanoto.modules.statistics.BaseDotBuilder
import com.ut.mini.UTAnalytics
import java.lang.reflect.Field
import service.ServiceRouter
import app.share.ErrorLogger
import app.stats.PageTrackable
import app.util.ActivityStack
import app.util.DebugLog
import app.util.OrientationFixChecker

open class BaseActivity : KeyboardActivity(), PageTrackable, LoadingStateView, ILoadingListener {

    @JvmField
    var mActivityFlags = 0
    @JvmField
    var mLoadingView: LoadingView? = null
    @JvmField
    var baseDotBuilder: BaseDotBuilder = BaseDotBuilder()
    /**
     * Set once in onCreate from the enter_no_anim extra and read back by isEnterNoAnim.
     */
    private var mEnterNoAnim = false
    /**
     * Phone number last sent to UTAnalytics by onResume; it is null until the first resume, so the
     * first resume always reports.
     */
    private var mAccountId: String? = null

    /**
     * Returns the unwrapped launch intent, because super.getIntent() skips the TypedIntent
     * wrapping done by getIntent.
     */
    val rawIntent: Intent?
        get() = super.getIntent()

    /**
     * finish() also removes this activity from ActivityStack; the transition override comes after
     * it so the popup exit animation replaces the default one.
     */
    open fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.popupwindow_enter, R.anim.popupwindow_exit)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        try {
            return super.dispatchTouchEvent(event)
        } catch (e: Throwable) {
            try {
                ErrorLogger.log(e)
            } catch (ignored: Throwable) {
            }
            return false
        }
    }

    override fun endLoading() {
        if (mLoadingView != null) {
            mLoadingView!!.visibility = View.GONE
        }

    }

    /**
     * Removes this activity from ActivityStack before finishing; onDestroy removes it again, so
     * both paths leave the stack without this activity.
     */
    override fun finish() {
        ActivityStack.removeActivity(this)
        super.finish()
    }

    // 包装原始 Intent，包装失败时返回原始 Intent
    final override fun getIntent(): Intent? {
        val superIntent: Intent? = super.getIntent()
        val wrappedIntent: Intent?
        wrappedIntent = try {
            // A new wrapper is built on every call; because the method is final, every read of
            // intent in this class and its subclasses goes through it.
            TypedIntent(superIntent)
        } catch (e: Throwable) {
            superIntent
        }
        return wrappedIntent
    }

    /**
     * For example, a page type of OrderActivity gives page_kla_OrderActivity; a null or empty type
     * gives null.
     */
    override fun getSpmbPageID(): String? {
        val statisticPageType: String? = getStatisticPageType()
        val spmbPageID: String?
        spmbPageID = if (TextUtils.isEmpty(statisticPageType)) {
            null
        } else {
            "page_kla_" + statisticPageType
        }
        return spmbPageID
    }

    // 合并 uri 参数与 extras，spm 参数单独作为 spm-url
    override fun getStatisticExtraMap(): Map<String, String?> {
        // Query parameters are read first and extras only fill keys the URI lacks, so the URI wins
        // on duplicate keys; an spm query value likewise beats an spm extra.
        val map: MutableMap<String, String?> = HashMap<String, String?>()
        var spm: String? = null
        val intent: Intent? = intent
        if (intent != null) {
            val uri = intent.data
            var key: String
            var value: String?
            if (uri != null) {
                val nameIterator: Iterator<String> = uri.queryParameterNames.iterator()
                while (nameIterator.hasNext()) {
                    val name = nameIterator.next()
                    // getQueryParameter may give null, and such entries are kept with a null
                    // value, unlike null extras, which are skipped.
                    value = uri.getQueryParameter(name)
                    if ("spm" == name) {
                        spm = value
                    } else {
                        map.put(name, value)
                    }
                }
            }
            val bundle = intent.extras
            if (bundle != null) {
                val keyIterator =  bundle.keySet().iterator()
                while (keyIterator.hasNext()) {
                    key = keyIterator.next()
                    if (!map.containsKey(key)) {
                        val extra: Any? = bundle[key]
                        if (extra != null) {
                            if ("spm" == key) {
                                if (TextUtils.isEmpty(spm)) {
                                    spm = extra.toString()
                                }
                            } else {
                                // Extras of any type are stored as their toString() text.
                                map.put(key, extra.toString())
                            }
                        }
                    }
                }
            }
            // Example: data ?a=1&spm=x with extras a=2, b=3, spm=y gives {a=1, b=3, spm-url=x};
            // without the spm query parameter, spm-url would be y.
            if (!TextUtils.isEmpty(spm)) {
                map.put("spm-url", spm)
            }
        }
        return map
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the extra through the wrapped intent; when it is set, the enter animation is
        // replaced with none while the exit animation is kept.
        var enterNoAnim = false
        val intent = intent
        if (intent != null) {
            enterNoAnim =  intent.getBooleanExtra("enter_no_anim", false)
            if (enterNoAnim) {
                overridePendingTransition(0, R.anim.activity_open_exit)
            }
        }
        mEnterNoAnim = enterNoAnim
        // On API 29 only, a saved-state bundle without a class loader gets this activity's loader
        // before super.onCreate restores from it.
        if (savedInstanceState != null && Build.VERSION.SDK_INT == 29 && savedInstanceState.classLoader == null) {
            savedInstanceState.classLoader = classLoader
        }
        // Runs only on API 26 and only when OrientationFixChecker reports the case;
        // setRequestedOrientation uses the same condition to drop later orientation requests.
        if (Build.VERSION.SDK_INT == 26 && OrientationFixChecker.isOrientationFixed(this)) {
            // 通过反射将 mActivityInfo 的 screenOrientation 重置为未指定
            try {
                val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
                field.isAccessible = true
                (field[this] as ActivityInfo).screenOrientation = -1
                field.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, with a contains check so that a repeated onCreate on
        // the same instance does not add a duplicate.
        if (!ActivityStack.activities.contains(this)) {
            ActivityStack.activities.add(this)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeActivity(this)
    }

    open fun onNetworkChanged(changeEvent: NetworkChangeEvent) {}

    public override fun onResume() {
        super.onResume()
        // Requires an AccountService registered with ServiceRouter; the !! makes a missing service
        // throw here.
        val phone = ServiceRouter.getService(AccountService::class.java)!!.phone
        val accountName = ServiceRouter.getService(AccountService::class.java)!!.accountName
        // Analytics is updated only when the phone differs from the last one sent or none was
        // recorded; an empty phone leaves mAccountId empty, so it is sent again on every resume.
        if (TextUtils.isEmpty(mAccountId) || mAccountId != phone) {
            UTAnalytics.getInstance().updateUserAccount(phone, accountName, "")
            mAccountId = phone
        }
        // Shared by all activities through the companion; it is set on each resume and never
        // cleared in this class.
        sCanOpenPush = true
    }

    /**
     * Same value as getSpmbPageID, so overriding getStatisticPageType changes both.
     */
    override fun getPageName(): String? {
        return getSpmbPageID()
    }

    override fun isAlive(): Boolean {
        return ActivityStack.isActivityAlive(this)
    }

    open fun isEnterNoAnim(): Boolean {
        return mEnterNoAnim
    }

    /**
     * Null events are dropped; others reach onNetworkChanged, which does nothing unless
     * overridden.
     */
    open fun onEventMainThread(event: NetworkChangeEvent?) {
        if (event != null) {
            onNetworkChanged(event)
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Under the same API 26 condition that onCreate corrects, the request is logged and
        // dropped instead of being passed to the framework.
        if (Build.VERSION.SDK_INT == 26 && OrientationFixChecker.isOrientationFixed(this)) {
            DebugLog.logError("setRequestedOrientation error on Android O")
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * Like the other loading calls below, this does nothing until a subclass assigns mLoadingView.
     */
    open fun setLoadingNoNetworkListener(listener: LoadingView.OnNetWrongRefreshListener?) {
        if (mLoadingView != null) {
            mLoadingView!!.setOnNetWrongRefreshListener(listener)
        }
    }

    override fun shouldFlowTrack(): Boolean {
        return true
    }

    /**
     * Switches the view to its no-translate mode before showing the no-network state.
     */
    override fun showLoadingNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView!!.setLoadingNoTransLate()
            mLoadingView!!.noNetworkShow()
        }
    }

    open fun showLoadingNoTranslate() {
        if (mLoadingView != null) {
            mLoadingView!!.setLoadingNoTransLate()
            mLoadingView!!.loadingShow()
        }
    }

    override fun showLoadingTranslate() {
        if (mLoadingView != null) {
            mLoadingView!!.setLoadingTransLate()
            mLoadingView!!.loadingShow()
        }
    }

    /**
     * Defaults to the runtime class name, so each subclass gets a distinct page type without
     * overriding.
     */
    open fun getStatisticPageType(): String? = javaClass.simpleName

    /**
     * The page's own id in statistics (an order id, a url); none by default.
     */
    open fun getStatisticPageID(): String? = null

    /**
     * Fills baseDotBuilder's common attributes before a page report: the page's parameters.
     * Subclasses add their own keys and call this. True when the map is ready.
     */
    open fun buildCommDotMap(): Boolean {
        // Null values from the merged intent parameters are skipped, and keys already in
        // commAttributeMap are overwritten.
        for ((key, value) in getStatisticExtraMap()) {
            if (value != null) {
                baseDotBuilder.commAttributeMap[key] = value
            }
        }
        // This base version always reports the map as ready.
        return true
    }

    /**
     * The attributes of the next page-jump report, which BaseDotBuilder shares across pages.
     */
    open fun buildJumpAttributeMap(): Map<String, String> = BaseDotBuilder.jumpAttributeMap

    companion object {
        const val CHECK_IS_RESET_COUNTER_MASK = 1792
        const val FLAG_RESET_PAGE_COUNTER = 256
        @JvmField
        var sCanOpenPush = true
    }
}
