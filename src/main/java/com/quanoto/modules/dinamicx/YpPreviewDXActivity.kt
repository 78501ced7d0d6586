/*
 * Opens a preview of a DX page whose address arrives as an intent extra. It builds a control whose
 * view and data holder are fixed, then downloads a JSON array from the same address. The first
 * element's template is stored in the shared data holder, and the control is told to download that
 * template and refresh. onCreate must call initControl before requestUrl, because the response
 * listener writes into data and control. Lifecycle callbacks are forwarded to the control.
 */
package com.quanoto.modules.dinamicx

import android.net.Uri
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BaseDXView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXControlConfig
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.DXTemplateItemModel
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IData
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.brick.component.BaseActivity
import com.quanoto.modules.brick.component.dinamicx.YpBaseView
import com.quanoto.modules.brick.component.dinamicx.YpDXControl
import com.quanoto.modules.brick.component.dinamicx.single.YpDXSingleData
import com.quanoto.modules.brick.component.dinamicx.single.YpSingleBottomComponent
import com.quanoto.modules.brick.component.dinamicx.single.YpSingleViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.LoadingViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.RefreshViewComponent
import com.quanoto.modules.brick.component.dinamicx.view.YpNavigatorViewComponent
import com.quanoto.modules.net.QuanotoParser
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine

class YpPreviewDXActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key for the preview address; onCreate finishes the activity when it is
         * missing or empty.
         */
        const val PREVIEW_URL = "preview_url"

    }

    /**
     * The control reads this holder through createData, and requestUrl's listener later sets the
     * template on its content.
     */
    lateinit var data: YpDXSingleData

    lateinit var control: BaseDXControl

    private fun initControl(previewUrl: String) {
        data = YpDXSingleData()
        control = YpDXControl(
            this, DXControlConfig(
                createView = object : DXControlConfig.ICreateView {

                    // Builds the page view from layout R.layout.bd with five components, creating
                    // a new YpBaseView on each call.
                    override fun createView(): BaseDXView<BasePageModel> {
                        return YpBaseView(
                            R.layout.bd,
                            components = listOf(
                                YpNavigatorViewComponent(),
                                RefreshViewComponent(),
                                LoadingViewComponent(),
                                YpSingleViewComponent(),
                                YpSingleBottomComponent()
                            )
                        )
                    }

                },
                createData = object : DXControlConfig.ICreateData {

                    override fun createData(): IData<BasePageModel> {
                        // Returns the activity's single data instance, not a new one, so the
                        // control and the response listener share the same state.
                        return data
                    }

                })
        )
        // The key is the address's last path segment with every ".json" removed; for example,
        // "a/b/home.json" gives "home". It is null when the address has no path segments.
        val pageKey = Uri.parse(previewUrl).lastPathSegment?.replace(".json", "")
        // Falls back to an empty bundle when the intent has no extras, so pageKey can still be
        // added.
        val extras: Bundle = intent?.extras ?: Bundle()
        extras.putString("pageKey", pageKey)
        // initPage and onCreate both receive the bundle that carries pageKey, and the content view
        // is taken only after both have run.
        control.initPage(extras)
        control.onCreate(extras)
        setContentView(control.getContentView())
    }

    private fun requestUrl(url: String) {
        val engine = QuanotoRequestEngine()
        val builder = QuanotoRequestBuilder<JSONObject>().apply {
            this.url = url
            parser = object : QuanotoParser<JSONObject?>() {

                // Expects a JSON array and keeps only its first element. An empty array leaves
                // mResult unset. Any parse or cast failure becomes an error response through
                // buildParseExceptionResponse.
                override fun onParse(response: String?): QuanotoResponse<JSONObject?> {
                    var result = QuanotoResponse<JSONObject?>()
                    try {
                        val dataJsonArr = JSON.parse(response) as JSONArray
                        if (dataJsonArr.size > 0) {
                            result.mResult = dataJsonArr.getJSONObject(0)
                        }
                    } catch (e: Exception) {
                        result = buildParseExceptionResponse(result, e) as QuanotoResponse<JSONObject?>
                    }
                    return result
                }

            }
            listener = object : QuanotoRequestEngine.OnResponseListener<JSONObject> {

                // A null response does nothing. The template is assigned only when singleModel and
                // content are both non-null, but the download and refresh still run either way.
                override fun onResponseSuccess(response: JSONObject?) {
                    val results = response
                    results?.let {
                        val templateObject = it.getJSONObject("template")
                        val template = DXTemplateItemModel().apply {
                            this.name = templateObject.getString("name")
                            this.version = templateObject.getString("version")
                            this.url = templateObject.getString("url")
                        }
                        data.singleModel?.content?.template = template
                        control.router.downLoadTemplates(arrayListOf(template.convertToDXTemplateItem()))
                        control.refreshData()
                    }
                }

                // Only a toast is shown, so the page stays as initControl built it.
                override fun onResponseFailure(errCode: Int, msg: String?, response: Any?) {
                    ToastUtils.show("preview Request failed onResponseFailure: code = ${errCode}, msg = ${msg}", 0)
                }

            }
        }
        // The request is a GET to the preview address itself.
        engine.addRequestMethod(builder, "GET")
        engine.executeOkHttpRequest(builder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val previewUrl = intent?.getStringExtra(PREVIEW_URL)
        if (previewUrl.isNullOrEmpty()) {
            finish()
            return
        }
        // Must run before requestUrl, because the listener uses data and control.
        initControl(previewUrl)
        requestUrl(previewUrl)
    }

    override fun onResume() {
        super.onResume()
        control.onResume()
    }

    override fun onPause() {
        super.onPause()
        control.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // control is only set up when a preview URL was supplied
        if (::control.isInitialized) {
            control.onDestroy()
        }
    }

}
