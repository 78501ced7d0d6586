/*
 * Debug screen that builds a form in code and sends its values straight to the web bridge's JS
 * observers, with no web page involved. onCreate creates the JsEventManager and registers the
 * bridge and base observers on it before either button can look one up. Both buttons read a list
 * id, a type and checkbox flags into a JSONObject, then dispatch it with msgId and this activity
 * as the callback. Results come back through onCallback, which shows them as a toast.
 */
package com.quanoto.modules.debugpanel.items

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.allania.star.sdk.jsbridge.listener.JsCallback
import app.jsbridge.BridgeHelper
import app.util.ToastUtils
import com.alibaba.fastjson.JSONObject
import com.quanoto.modules.brick.component.BaseActivity
import com.allania.star.sdk.jsbridge.event.common.ObserverRegistrar
import com.allania.star.sdk.webview.JsEventManager

class ShareTestActivity: BaseActivity(), JsCallback {
    /**
     * Assigned in onCreate. Reading it earlier, including through getWebJsManager, throws because
     * it is lateinit.
     */
    private lateinit var webJsManagerV2: JsEventManager

    /**
     * Request code sent with the events from both buttons.
     */
    private val msgId = 911

    /**
     * Shows the raw result JSON of either button's event in a short toast.
     */
    override fun onCallback(context: Context?, requestCode: Int, dataStr: JSONObject?) {
        ToastUtils.showToast("callback=$dataStr", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webJsManagerV2 = JsEventManager()
        // Registration must come before the click handlers call findJsObserver for topicListShare
        // or topicListOnShelves.
        BridgeHelper.registerObservers(webJsManagerV2)
        ObserverRegistrar.registerBaseObservers(webJsManagerV2)

        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL

        val paddingView = View(this)
        // Zero width and a height of 150 pixels only push the form down.
        paddingView.layoutParams = LinearLayout.LayoutParams(0, 150)
        container.addView(paddingView)

        val et = EditText(this)
        et.hint = "列表id"
        container.addView(et)

        val et2 = EditText(this)
        // The type field is prefilled with 1 and sent as typed, even when it is empty.
        et2.setText("1")
        container.addView(et2)

        val checkBox = CheckBox(this)
        checkBox.text = "batchSave"
        checkBox.isChecked = true
        container.addView(checkBox)

        val checkBox4 = CheckBox(this)
        checkBox4.text = "isShopList"
        checkBox4.isChecked = false
        container.addView(checkBox4)

        val checkBox3 = CheckBox(this)
        checkBox3.text = "showUpdate"
        checkBox3.isChecked = true
        container.addView(checkBox3)

        val btn = Button(this)
        btn.text = "一键分享"
        btn.gravity = Gravity.CENTER
        btn.setOnClickListener {
            val text = et.text.toString()
            // An empty list id stops here with a toast, so no event is sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("输入列表id", 0)
                return@setOnClickListener
            }
            val bodyJ = JSONObject()
            bodyJ["listId"] = text
            bodyJ["type"] = et2.text.toString()
            // Flags are sent as the strings true or false, not as JSON booleans.
            bodyJ["batchSave"] = checkBox.isChecked.toString()
            bodyJ["isShopList"] = checkBox4.isChecked.toString()
            bodyJ["showUpdate"] = checkBox3.isChecked.toString()
            val jsEvent = webJsManagerV2.findJsObserver("topicListShare")
            jsEvent.onEvent(this, msgId, bodyJ, this)
        }
        container.addView(btn)

        val btn2 = Button(this)
        btn2.text = "一键上架"
        btn2.gravity = Gravity.CENTER
        btn2.setOnClickListener {
            val text = et.text.toString()
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("输入列表id", 0)
                return@setOnClickListener
            }
            val bodyJ = JSONObject()
            bodyJ["listId"] = text
            bodyJ["type"] = et2.text.toString()
            // Unlike the share button, this payload leaves out batchSave.
            bodyJ["isShopList"] = checkBox4.isChecked.toString()
            bodyJ["showUpdate"] = checkBox3.isChecked.toString()
            val jsEvent = webJsManagerV2.findJsObserver("topicListOnShelves")
            jsEvent.onEvent(this, msgId, bodyJ, this)
        }
        container.addView(btn2)

        setContentView(container)
    }

    /**
     * Returns the same manager that the buttons dispatch through.
     */
    override fun getWebJsManager(): JsEventManager {
        return webJsManagerV2
    }
}
