/*
 * Shows a centered dialog whose content comes from a GET request made while its view is built. The
 * inflated root stays invisible until the response arrives. On success it fills the titles and up
 * to two schedule rows. It then either posts a float event and closes, when the task is completed,
 * or becomes visible. On failure it closes. The companion object builds the request, parses the
 * body into a fastjson JSONObject and adapts the engine's listener to the UI callback.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.R
import com.quanoto.modules.dialog.manager.DialogStyle

import app.core.base.ui.LinearGradientFontSpan
import app.crop.task.AppRouter
import com.alibaba.fastjson.JSON
import com.quanoto.base.ui.HtmlTagHandler
import com.quanoto.modules.brick.component.BaseManager.UIDataCallBack
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import com.zalmefen.yiupin.kmm.platform_apis.EventApi

/**
 * 升级进度弹框
 */
class InterdictionDialog(
    context: Context, params: Map<String, String>
) : BaseDialogControl(context, params) {

    override fun dialogStyle(): DialogStyle {
        return DialogStyle.CENTER
    }

    override fun initView(): View {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_interdiction, null)
        // Only the not-completed success branch sets this back to VISIBLE, so the completed and
        // failure paths close without the dialog ever being seen.
        root.visibility = View.INVISIBLE

        // Tapping anywhere on the root closes the dialog, as does the dedicated close view below.
        root.setOnClickListener {
            close()
        }

        val orText = root.findViewById<TextView>(R.id.id_schedule_or)
        val orString = SpannableString("或者")
        // The span runs from index 0 to 2, the full length of the two-character string, so both
        // characters get the gradient; changing the text means changing the end index too.
        orString.setSpan(
            LinearGradientFontSpan(
                colors = intArrayOf(
                    Color.parseColor("#FEBFA9"),
                    Color.parseColor("#FFD9CD")
                )
            ), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        orText.text = orString

        root.findViewById<View>(R.id.id_dialog_close).run {
            setOnClickListener {
                close()
            }
        }

        val interdictionText = root.findViewById<TextView>(R.id.id_interdiction_text)
        val interdictionTitle = root.findViewById<TextView>(R.id.id_interdiction_title)

        val htmlTagHandler = HtmlTagHandler()
        // Fills one schedule row from an item map, given the ids of its text, rate and button
        // views. Each view is changed only when its key is present, so a missing key leaves the
        // layout's own text in place.
        fun render(text: Int, rate: Int, btn: Int, item: Map<String, Any?>) {
            root.findViewById<TextView>(text).run {
                item["taskTitle"]?.let {
                    this.text = Html.fromHtml(htmlTagHandler.overrideTags(it.toString()), null, htmlTagHandler)
                }
            }

            root.findViewById<TextView>(rate).run {
                item["taskContent"]?.let {
                    this.text = Html.fromHtml(htmlTagHandler.overrideTags(it.toString()), null, htmlTagHandler)
                }
            }

            root.findViewById<TextView>(btn).run {
                item["button"]?.let {
                    this.text = it.toString()
                }
                // Without an action key this code sets no click listener on the button.
                item["action"]?.let { action ->
                    setOnClickListener {
                        // Navigation starts before close().
                        AppRouter(this.context).route(action.toString()).start()
                        close()
                    }
                }
            }
        }

        // Falls back to "share" when params is null or has no source entry.
        val source = params?.get("source") ?: "share"

        requestData(
            source = source,
            callBack = object : UIDataCallBack<JSONObject> {
                override fun onSuccess(t: JSONObject?) {
                    // A null body returns here, leaving the root invisible and the dialog open.
                    t ?: return
                    t.get("windowTitle")?.let {
                        interdictionText.text = it.toString()
                    }

                    t.get("title")?.let {
                        interdictionTitle.text = it.toString()
                    }

                    run {
                        val schedule = t.get("schedule")
                        // Only a List value is used. A one-entry schedule fills row 1 and leaves
                        // row 2 as laid out, and entries past the second are ignored.
                        if (schedule is List<*>) {
                            val scheduleList = schedule as List<Map<String, Any?>>
                            val scheduleSize = scheduleList.size
                            if (scheduleSize > 0) {
                                render(R.id.id_schedule_text1, R.id.id_schedule_rate1, R.id.id_schedule_button1, scheduleList[0])
                            }

                            if (scheduleSize > 1) {
                                render(R.id.id_schedule_text2, R.id.id_schedule_rate2, R.id.id_schedule_button2, scheduleList[1])
                            }
                        }
                    }

                    // Compared with == true, so a missing key or a non-Boolean value counts as not
                    // completed and shows the dialog.
                    if (t.get("isTaskCompleted") == true) {
                        EventApi.notifyEvent(
                            "bizEvent", mapOf("biz" to "showFloatEvent")
                        )

                        close()
                    } else {
                        root.visibility = View.VISIBLE
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    this@InterdictionDialog.close()
                }
            }
        )
        return root
    }

    companion object {
        /**
         * Sends a GET with the source as the only query parameter; the callback receives the
         * response body parsed as a JSON object.
         */
        fun requestData(source: String, callBack: UIDataCallBack<JSONObject>) {
            val request = QuanotoRequestBuilder<JSONObject>()
            request.host = NetConfig.sSpHost
            request.path = "/api/shopSelfBuy/upgradeProgress"
            request.params = mapOf("source" to source)
            request.parser = ResponseParser()
            request.listener = CallbackAdapter(callBack)

            // A new engine is created per call, and the GET method is added to the request before
            // executeOkHttpRequest runs it.
            QuanotoRequestEngine().run {
                addRequestMethod(request, "GET")
                executeOkHttpRequest(request)
            }
        }

        class ResponseParser : QuanotoSimpleParser<JSONObject>() {
            override fun onSimpleParse(rawData: String): JSONObject {
                return JSON.parseObject(rawData)
            }
        }

        /**
         * Maps engine results one-to-one onto the UI callback. The extra failure argument is
         * dropped.
         */
        class CallbackAdapter(private val callBack: UIDataCallBack<JSONObject>) : QuanotoRequestEngine.OnResponseListener<JSONObject> {
            override fun onResponseSuccess(data: JSONObject?) {
                callBack.onSuccess(data)
            }

            override fun onResponseFailure(errCode: Int, errStr: String?, extra: Any?) {
                callBack.onFail(errCode, errStr)
            }
        }
    }
}
