/*
 * Provides the shared plumbing for a page control. initPage resolves a PageHolder through the
 * global PageManager factory and derives pageName. Pause and resume forward to the page's hide and
 * show callbacks. setData turns any input into a map, merges it into data and redraws view on the
 * main thread. data and view are lateinit, so a subclass must assign them before getContentView,
 * refreshData or setData run.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.control

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.model.PageHolder
import com.zalmefen.yiupin.kmm.platform_apis.page.BasePage
import com.zalmefen.yiupin.kmm.platform_apis.page.IContext
import com.zalmefen.yiupin.kmm.platform_apis.utils.JSONExt

abstract class BaseControl<M, V : IView<M>>(
    val context: Context
) : IControl, IContext {

    val handler = Handler(Looper.getMainLooper())  //跳转到主线程的 handle
    var pageHolder: PageHolder? = null
    var basePage: BasePage? = null
    lateinit var pageName: String

    lateinit var data: IData<M>

    lateinit var view: V


    override fun createViewImage(tag: String, values: FloatArray?): Any? {
        return null
    }

    /**
     * A missing pageKey becomes an empty string. If no factory is registered or it returns null,
     * basePage stays null and pageName falls back to the key, so key "home" gives pageName "home".
     */
    open fun initPage(bundle: Bundle) {
        val pageKey = bundle.getString("pageKey")?:""
        pageHolder = PageManager.pageFactory?.createPage(pageKey)
        basePage = pageHolder?.page
        pageName = basePage?.pageName?.invoke()?:pageKey
    }

    open fun onPause() {
        basePage?.onHide?.invoke(this)
    }

    open fun onResume() {
        basePage?.onShow?.invoke(this)
    }

    fun getContentView(): View {
        return view.getView(context)
    }

    /**
     * Does nothing while the model is null; the redraw goes through runInMain, so callers on any
     * thread can use this.
     */
    fun refreshData() {
        data.getModel()?.let {model ->
            runInMain { view.refreshView(model) }
        }
    }

    /**
     * Runs synchronously on the main thread, otherwise posts the action to run later.
     */
    fun runInMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post { action() }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setData(param: Any?) {
        // A String is parsed into a fastjson JSONObject, which is a Map. Other objects are
        // serialized and parsed back. So non-null input ends in the Map branch; null is ignored,
        // and a failed merge is printed with no refresh.
        when (param) {
            is Map<*, *> -> try {
                data.mergeData(param as Map<String, Any>)
                refreshData()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            is String -> {
                System.currentTimeMillis()
                val jsonObject: JSONObject = JSON.parseObject(param)
                System.currentTimeMillis()
                setData(jsonObject)
            }

            else -> {
                System.currentTimeMillis()
                val jsonObject = param?.let {
                    JSON.parseObject(JSONExt.getJson().encodeToString(JSONExt.DynamicLookupSerializer(), it))
                }
                System.currentTimeMillis()
                // a null result would land in this branch again and recurse forever
                jsonObject?.let { setData(it) }
            }
        }
    }

    override fun setOnReloading(onReloading: () -> Unit) {
    }

    override fun endLoading() {}

    override fun showLoading(isShow: Boolean, text: String?) {}

    override fun showNoNetwork() {}
}
