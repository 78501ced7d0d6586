/*
 * Shows a member-perks dialog for the logged-in user. The dialog is filled at once with a built-in
 * model chosen by the user's identity type. A GET request then fetches a model from the server.
 * Its result, or the built-in model on failure or null, re-renders the same views through
 * refreshView. Each refresh rebinds the list, replaces the exposure and click handlers with ones
 * bound to that model, and caps the list height once after layout. initView must run first,
 * because it assigns every lateinit view field and the adapter that refreshView uses.
 */
package com.quanoto.modules.main.dialog

import android.Manifest
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.AppHelper
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.StatusBarUtils
import com.quanoto.base.util.ToastUtils
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.center.router.ActivityRouterInternal
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.DefaultHoldeAction
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter.OnBindViewHolderListener
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.brick.component.BaseManager
import com.quanoto.modules.dialog.manager.BaseDialogControl
import com.quanoto.modules.main.dialog.model.AliMemberModel
import com.quanoto.modules.main.dialog.model.MemberFunctionModel
import com.quanoto.modules.main.dialog.viewholder.AliMemberViewHolder
import com.quanoto.modules.main.manager.AliMemberParser
import com.quanoto.modules.main.manager.AliMemberResponseListener
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.cookie.dotUTClick
import com.quanoto.modules.net.cookie.dotUtExposure
import com.allania.base.share.OnSaveCompleteListener
import com.allania.base.share.YiupinShareHelper
import com.allania.star.home.R

/**
 * The context and params are passed straight to BaseDialogControl, which calls initView to get the
 * content view and provides close().
 */
class AliMemberDialog(context: Context, params: Map<String, String>) : BaseDialogControl(context, params) {

    lateinit var view: View
    lateinit var titleTextView: TextView
    lateinit var subTitleTextView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var headLayout: FrameLayout
    lateinit var listLayout: FrameLayout
    lateinit var adapter: MultiTypeAdapter
    /**
     * Holds adapter positions already reported as exposed. It is never cleared, so a position
     * reported while the built-in model was shown is not reported again after the server model
     * replaces it.
     */
    val exposureList: MutableList<Int> = ArrayList()

    /**
     * identityType 2 gets three function entries and 3 gets two. A null user or any other type
     * leaves title, subtitle and functionList at AliMemberModel's own defaults. No entry here sets
     * jumpLink or spm values.
     */
    fun buildDefaultModel(): AliMemberModel {
        val model = AliMemberModel().apply {
            val user = ServiceManager.getService(KulaAccountService::class.java).user
            when (user?.identityType) {
                2 -> { // 阿里员工
                    title = "亲爱的阿里小二\n非常开心能在这与你相遇"
                    subtitle = "已为你开启以下专享特权，快来成为友品分享家吧~"
                    functionList = mutableListOf<MemberFunctionModel>().apply {
                        add(MemberFunctionModel().apply {
                            functionTitle = "自用省钱，分享赚钱"
                            functionDesc = "应廉政风控要求：阿里小二成为友品分享家，需通过报备申请。步骤很简单，仅需30秒~"
                            functionBtn = "报备攻略"
                        })
                        add(MemberFunctionModel().apply {
                            functionTitle = "专属辅导，贴心服务"
                            functionDesc = "为你准备了专业导师，传授省钱&挣钱小秘笈。添加友品小二，进入专属福利群~"
                            functionBtn = "加小二进群"
                        })
                        add(MemberFunctionModel().apply {
                            functionTitle = "亲友同享，轻松挣钱"
                            functionDesc = "亲，可以邀请亲友一起体验。天猫进出口跨境供应链提供服务，让你的亲友安心赚钱~"
                            functionBtn = "邀请亲友"
                        })
                    }
                }
                3 -> { // 阿里亲友
                    title = "亲爱的阿里亲友\n欢迎成为友品分享家"
                    subtitle = "已为你开启以下专享特权，快来成为友品分享家吧~"
                    functionList = mutableListOf<MemberFunctionModel>().apply {
                        add(MemberFunctionModel().apply {
                            functionTitle = "自用省钱，分享赚钱"
                            functionDesc = "全球正品好物，由你选，任你卖，与好友分享品质生活~"
                            functionBtn = "新手攻略"
                        })
                        add(MemberFunctionModel().apply {
                            functionTitle = "专属辅导，贴心服务"
                            functionDesc = "为你准备了专业导师，传授省钱&挣钱小秘笈。快来添加友品小二，进入专属服务群吧~"
                            functionBtn = "加小二进群"
                        })
                    }
                }
            }
        }
        return model
    }

    override fun initView(): View? {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against a container.
        view = LayoutInflater.from(context)
                .inflate(R.layout.home_dialog_ali_member_layout, null).apply {
                    titleTextView = findViewById(R.id.textView_title)
                    subTitleTextView = findViewById(R.id.textView_subTitle)
                    recyclerView = findViewById(R.id.recycler_view)
                    headLayout = findViewById(R.id.head_layout)
                    listLayout = findViewById(R.id.list_layout)
                    findViewById<View>(R.id.textView_close).apply {
                        // The cast requires the close button's parent to be a LinearLayout. The
                        // margin is in raw pixels: a 72 px status bar gives 87 px.
                        val params = layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = StatusBarUtils.getStatusBarHeight(this@AliMemberDialog.context) + 15
                        setOnClickListener {
                            // The "cancel" click event is recorded before close(), while the
                            // dialog is still live.
                            this@AliMemberDialog.context.dotUTClick("cancel", null)
                            close()
                        }
                    }
                }
        // The built-in content is shown immediately, so the dialog is not empty while the request
        // is in flight.
        val defaultModel = buildDefaultModel()
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MultiTypeAdapter(defaultModel.functionList, MultiTypeFactory().apply {
            regist(AliMemberViewHolder::class.java)
        })
        recyclerView.adapter = adapter
        // This call needs adapter already assigned, because refreshView writes adapter.models.
        refreshView(defaultModel)
        val requestBuilder = QuanotoRequestBuilder<AliMemberModel>()
        requestBuilder.host = NetConfig.sSpHost
        requestBuilder.path = "/api/aliEmpOverLayInfo"
        requestBuilder.parser = AliMemberParser()
        requestBuilder.listener = AliMemberResponseListener(object : BaseManager.UIDataCallBack {
            override fun onFail(code: Int, msg: String?) {
                ToastUtils.show("加载失败，code = $code, msg = $msg", 0)
                refreshView(buildDefaultModel())
            }

            override fun onSuccess(data: Any?) {
                // A null result falls back to the built-in model. A non-null value of another type
                // fails the cast.
                val model = data as AliMemberModel? ?: buildDefaultModel()
                refreshView(model)
            }
        })
        QuanotoRequestEngine().apply {
            addRequestMethod(requestBuilder, "GET")
            executeOkHttpRequest(requestBuilder)
        }
        return view
    }

    fun refreshView(model: AliMemberModel) {
        // A server title may carry the two characters backslash and n; these become a real line
        // break, so "A\nB" shows on two lines. Built-in titles already hold real newlines and pass
        // unchanged.
        titleTextView.text = model.title.replace("\\n", "\n")
        subTitleTextView.text = model.subtitle
        adapter.models = model.functionList
        adapter.notifyDataChanged()
        // The listener and action are replaced on every refresh and capture this call's model, so
        // spmC always comes from the model last shown.
        adapter.onBindViewHolderListener = OnBindViewHolderListener { type, i ->
            if (type is MemberFunctionModel &&
                    !TextUtils.isEmpty(model.spmC)) {
                // Exposure is sent only when the model has spmC and the item has spmD. It is keyed
                // by position rather than by item, so each position is sent at most once.
                if (!TextUtils.isEmpty(type.spmD) && !exposureList.contains(i)) {
                    context.dotUtExposure(model.spmC, type.spmD, null, null)
                    exposureList.add(i)
                }
            }
        }
        adapter.mAction = object : DefaultHoldeAction() {
            override fun onAfterAction(
                holder: BaseViewHolder<*>?,
                viewId: Int,
                position: Int,
                data: Any?
            ) {
                // Data that is not a MemberFunctionModel is ignored and the dialog stays open.
                val functionModel = data as? MemberFunctionModel
                if (functionModel != null) {
                    if (!TextUtils.isEmpty(model.spmC)) {
                        if (!TextUtils.isEmpty(functionModel.spmD)) {
                            context.dotUTClick(model.spmC, functionModel.spmD)
                        }
                    }
                    // Links containing "add_wechat" first ask for storage permission and save the
                    // operator's QR image, then navigate. Any other link is routed directly.
                    if (functionModel.jumpLink.contains("add_wechat")) {
                        val qrCode = model.operatorWeChatQRCode
                        val id = model.operatorWeChatId
                        UrlUtils.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object: UrlUtils.GrantPermissionCallback {
                            override fun onResult(
                                finalResult: Int,
                                requestCode: Int?
                            ) {
                                // The permission result and request code are handed to the save
                                // helper. Navigation happens only in onSuccess, so nothing opens
                                // unless the save reports success.
                                YiupinShareHelper.`saveImage$lambda_0`(context, qrCode, id,
                                        object : OnSaveCompleteListener {
                                            override fun onSuccess() {
                                                val url = Uri.parse(functionModel.jumpLink).buildUpon()
                                                    .appendQueryParameter("operatorWeChatId", model.operatorWeChatId)
                                                    .appendQueryParameter("operatorWeChatQRCode", model.operatorWeChatQRCode)
                                                    .build().toString()
                                                ActivityRouterInternal(context).url(url).start(null)
                                            }
                                        }, finalResult, requestCode)
                            }
                        }, null, null)
                    } else {
                        ActivityRouterInternal(context).url(functionModel.jumpLink).start(null)
                    }
                    // close() runs right after the permission request or route is started, without
                    // waiting for the asynchronous save to finish.
                    close()
                }
            }
        }
        // Each refresh adds its own one-shot listener, so heights are read only after the new
        // content has been measured.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenHeight = AppHelper.getScreenHeight(context)
                val listHeight = listLayout.measuredHeight
                // The space left for the list is the screen height minus the header and 123 dp of
                // fixed gaps. At density 3 on a 2000 px screen with a 500 px header, that is 2000
                // − 500 − 369 = 1131 px.
                val contentHeight = screenHeight - headLayout.measuredHeight -
                        AppHelper.dpToPx(23) - AppHelper.dpToPx(40) - AppHelper.dpToPx(60)
                // The list is only shrunk, never enlarged. A 1300 px list becomes 1131 px, while a
                // 900 px list keeps its wrapped height.
                if (listHeight > contentHeight) {
                    val layoutParams = listLayout.layoutParams
                    layoutParams.height = contentHeight
                    listLayout.layoutParams = layoutParams
                }
                // Removing the listener after one pass stops the layoutParams change, which
                // triggers another layout, from running this logic again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
