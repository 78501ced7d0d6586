/*
 * Asks the user to confirm taking one goods item off the shelf and, on confirm, POSTs the goods id
 * with the current account id to the off-shelves endpoint. The confirm button reads goodsId from
 * the dialog params and passes a UI callback to offShelves. That callback shows a toast and closes
 * the dialog on both success and failure, and on success it also posts an UpdateGoods event. A
 * missing goodsId closes the dialog without sending any request.
 */
package com.quanoto.modules.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.zalmefen.yiupin.R
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.ToastUtils
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import com.quanoto.modules.net.NetConfig
import com.allania.base.event.BizEvent
import com.allania.base.service.raiselayer.event.UpdateGoods
import com.allania.base.service.raiselayer.event.UpdateGoodsModel
import de.greenrobot.event.EventBus

class OffShelvesDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    /**
     * Applies the base defaults first, then sizes the window to wrap its content; returning true
     * lets showDialog go on to show the dialog.
     */
    override fun initDialog(dialog: QuanotoBaseDialog): Boolean {
        super.initDialog(dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return true
    }

    override fun initView(): View {
        // The layout is inflated with no parent, so BaseDialogControl attaches it as the dialog
        // content the first time showDialog runs.
        val view = LayoutInflater.from(context).inflate(R.layout.cw, null)

        view.findViewById<TextView>(R.id.hi).apply {
            text = "确定下架该商品吗？"
        }
        view.findViewById<TextView>(R.id.hf).apply {
            text = "商品将从空间下架，客户将无法查看和购买该商品"
        }
        view.findViewById<Button>(R.id.hg).apply {
            text = "取消"
            setOnClickListener {
                close()
            }
        }
        view.findViewById<Button>(R.id.hh).apply {
            text = "下架"
            setOnClickListener {
                // params is nullable in the base class, so a dialog built without params, or
                // without a goodsId entry, takes the else branch and just closes.
                val goodsId = params?.get("goodsId")
                if (goodsId != null) {
                    val callBack = object : BaseManager.UIDataCallBack<Void> {
                        override fun onSuccess(t: Void?) {
                            ToastUtils.show("已下架", Toast.LENGTH_SHORT)
                            // Listeners on the default EventBus receive this goods id as taken off
                            // the shelf (isOnShelf 0), update type 0.
                            EventBus.getDefault().post(BizEvent(UpdateGoods(UpdateGoodsModel(goodsId, isOnShelf = 0, updateType = 0))))
                            close()
                        }

                        // Failure also closes the dialog, so the server message is shown only as a
                        // toast and the user must reopen the dialog to try again.
                        override fun onFail(code: Int, errMsg: String) {
                            ToastUtils.show(errMsg, Toast.LENGTH_SHORT)
                            close()
                        }
                    }
                    offShelves(goodsId, callBack)
                } else {
                    close()
                }
            }
        }
        return view
    }

    companion object {
        /**
         * Lives in the companion, so it can be called without a dialog instance; the request body
         * holds shopOwnerId, taken from the logged-in account id, and goodsId.
         */
        fun offShelves(goodsId: String, callBack: BaseManager.UIDataCallBack<Void>) {
            val accessId = ServiceManager.getService(KulaAccountService::class.java).accountId
            val body = HashMap<String, Any?>()
            body["shopOwnerId"] = accessId
            body["goodsId"] = goodsId
            QuanotoRequestBuilder<Any?>().apply request@{
                host = NetConfig.sSpHost
                path = "/api/shop/goods/offShelves"
                this.body = body
                // The response body is never read and the parser always returns null, so only the
                // engine's choice between success and failure reaches the caller.
                parser = object : QuanotoSimpleParser<Any?>() {
                    override fun onSimpleParse(response: String): Any? {
                        return null
                    }
                }
                listener = object : QuanotoRequestEngine.OnResponseWithCacheListener<Any?>() {
                    // isCache is ignored here, so a cached success and a network success both
                    // reach onSuccess with null.
                    override fun onResponseSuccess(obj: Any?, isCache: Boolean) {
                        callBack?.onSuccess(null)
                    }

                    override fun onResponseFailure(code: Int, errMsg: String?, obj: Any?, isCache: Boolean) {
                        callBack?.onFail(code, errMsg)
                    }
                }
                // this@request refers to the builder, not the engine, so the request is marked
                // POST before it is executed.
                QuanotoRequestEngine().apply {
                    addRequestMethod(this@request, "POST")
                    executeOkHttpRequest(this@request)
                }
            }
        }
    }
}
