/*
 * Builds a bottom dialog that lists member privileges: it inflates the layout, fills the adapter
 * from a model built locally from the signed-in account's identityType, then sends a GET request
 * whose result AliMemberLoadCallback feeds back into bindModel. Because bindModel can run twice,
 * once locally and once on load, it replaces the adapter items and click listeners each time
 * rather than adding to them. The click handler either routes to the item's jumpLink and closes
 * the dialog, or, for links containing "add_wechat", asks for storage permission first and leaves
 * routing and dismissal to WeChatAddCallback.
 */
package app.action

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountService
import app.debug.DebugActionCallback
import app.permission.PermissionRequester
import service.ServiceRouter
import app.util.ScreenUtils
import app.util.StatusBarUtils
import app.callback3.SaveGraphicTextHandler
import com.zalmefen.yiupin.R
import com.quanoto.modules.authentication.activity.ClickDispatcher
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory
import com.quanoto.modules.dialog.manager.BaseDialogManager
import com.quanoto.modules.main.dialog.model.AliMemberModel
import com.quanoto.modules.main.dialog.model.MemberFunctionModel
import com.quanoto.modules.main.dialog.viewholder.AliMemberViewHolder
import com.quanoto.modules.main.manager.AliMemberCallback
import com.quanoto.modules.main.manager.AliMemberResponseParser
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.ResponseParser
import com.quanoto.modules.track.ut.UTTrackHelper
import adapter.ItemModel
import adapter.holder.DefaultItemListener

class AliMemberDialog(context: Context, extras: Map<String, String>?) :
    BaseDialogManager(context, extras) {

    private lateinit var rootView: View
    private lateinit var titleTextView: TextView
    private lateinit var subTitleTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var headLayout: FrameLayout
    private lateinit var listLayout: FrameLayout
    private lateinit var adapter: MultiTypeAdapter
    @JvmField
    val pendingFunctions = mutableListOf<Int>()

    /**
     * All lateinit views and the adapter are assigned before bindModel runs, since bindModel reads
     * every one of them; calling it earlier would throw an UninitializedPropertyAccessException.
     */
    override fun createContentView(): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_dialog_ali_member_layout, null)
        titleTextView = rootView.findViewById(R.id.textView_title)
        subTitleTextView = rootView.findViewById(R.id.textView_subTitle)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        headLayout = rootView.findViewById(R.id.head_layout)
        listLayout = rootView.findViewById(R.id.list_layout)
        val emptySpaceView = rootView.findViewById<View>(R.id.textView_close)
        val layoutParams = emptySpaceView.layoutParams as LinearLayout.LayoutParams
        // The margin is the status bar height plus 15 raw pixels, not dp, so the close view sits
        // clear of the screen edge by that amount.
        layoutParams.bottomMargin = StatusBarUtils.getStatusBarHeight(context) + 15
        emptySpaceView.setOnClickListener(ClickDispatcher(this, 2))
        // The locally built model is bound before any network data arrives, so the dialog shows
        // account-based content at once and is later rebound with the response, or with this same
        // local model again on failure.
        val dataModel = buildMemberModel()
        recyclerView.layoutManager = LinearLayoutManager(context)
        val factory = MultiTypeFactory().apply { register(AliMemberViewHolder::class.java) }
        adapter = MultiTypeAdapter(
            dataModel.functionList as MutableList<ItemModel>,
            factory
        )
        recyclerView.adapter = adapter
        bindModel(dataModel)
        // The load callback is wrapped in AliMemberCallback together with AliMemberResponseParser;
        // whatever result it receives ends up in AliMemberLoadCallback, which calls bindModel on
        // this dialog.
        val callback = AliMemberLoadCallback(dialog = this)
        val request = NetRequest<AliMemberModel>()
        request.host = NetUrls.baseUrl
        request.path = "/api/aliEmpOverLayInfo"
        @Suppress("UNCHECKED_CAST")
        request.parser = AliMemberResponseParser() as ResponseParser<AliMemberModel>
        @Suppress("UNCHECKED_CAST")
        request.callback = AliMemberCallback(callback) as RequestEngine.Callback2<AliMemberModel>
        QuanotoRequestEngine().get(request)
        return rootView
    }

    /**
     * identityType 2 yields three privilege entries and identityType 3 yields two, with different
     * title and description text; a null user, null identityType or any other value returns a
     * model with title, subtitle and functionList left at AliMemberModel's defaults.
     */
    fun buildMemberModel(): AliMemberModel {
        val dataModel = AliMemberModel()
        val service = ServiceRouter.getService(AccountService::class.java)
        val accountInfo = service.user
        val identityType = accountInfo?.identityType
        if (identityType != null) {
            if (identityType == 2) {
                dataModel.title = "亲爱的阿里小二\n非常开心能在这与你相遇"
                dataModel.subtitle = "已为你开启以下专享特权，快来成为友品分享家吧~"
                val functions = mutableListOf<MemberFunctionModel>()
                dataModel.functionList = functions
                val preParedFunction = MemberFunctionModel()
                preParedFunction.functionTitle = "自用省钱，分享赚钱"
                preParedFunction.functionDesc = "应廉政风控要求：阿里小二成为友品分享家，需通过报备申请。步骤很简单，仅需30秒~"
                preParedFunction.functionBtn = "报备攻略"
                functions.add(preParedFunction)
                val managerFunction = MemberFunctionModel()
                managerFunction.functionTitle = "专属辅导，贴心服务"
                managerFunction.functionDesc = "为你准备了专业导师，传授省钱&挣钱小秘笈。添加友品小二，进入专属福利群~"
                managerFunction.functionBtn = "加小二进群"
                functions.add(managerFunction)
                val inviteFunction = MemberFunctionModel()
                inviteFunction.functionTitle = "亲友同享，轻松挣钱"
                inviteFunction.functionDesc = "亲，可以邀请亲友一起体验。天猫进出口跨境供应链提供服务，让你的亲友安心赚钱~"
                inviteFunction.functionBtn = "邀请亲友"
                functions.add(inviteFunction)
            } else if (identityType == 3) {
                dataModel.title = "亲爱的阿里亲友\n欢迎成为友品分享家"
                dataModel.subtitle = "已为你开启以下专享特权，快来成为友品分享家吧~"
                val functions = mutableListOf<MemberFunctionModel>()
                dataModel.functionList = functions
                val preParedFunction = MemberFunctionModel()
                preParedFunction.functionTitle = "自用省钱，分享赚钱"
                preParedFunction.functionDesc = "全球正品好物，由你选，任你卖，与好友分享品质生活~"
                preParedFunction.functionBtn = "新手攻略"
                functions.add(preParedFunction)
                val managerFunction = MemberFunctionModel()
                managerFunction.functionTitle = "专属辅导，贴心服务"
                managerFunction.functionDesc = "为你准备了专业导师，传授省钱&挣钱小秘笈。快来添加友品小二，进入专属服务群吧~"
                managerFunction.functionBtn = "加小二进群"
                functions.add(managerFunction)
            }
        }
        return dataModel
    }

    fun bindModel(model: AliMemberModel) {
        // Turns a literal backslash-n pair, as it may arrive in response text, into a real line
        // break, so "a\\nb" shows on two lines.
        titleTextView.text = model.title.replace("\\n", "\n")
        subTitleTextView.text = model.subtitle
        // The whole item list is swapped and the adapter is told to redraw, so a second bind
        // replaces the local entries instead of appending to them.
        adapter.items = model.functionList as List<ItemModel>
        adapter.notifyDataChanged()
        adapter.listener = DebugActionCallback(model, this)
        adapter.actionListener = (object : DefaultItemListener(){
            override fun onBindPayload(
                viewHolder: BaseViewHolder<*>,
                actionId: Int,
                type: Int,
                obj: Any?
            ) {
                if (obj is MemberFunctionModel){
                    // A click is tracked only when both the model's spmC and the item's spmD are
                    // non-empty; otherwise the click still proceeds without tracking.
                    if (!TextUtils.isEmpty(model.spmC) && !TextUtils.isEmpty(obj.spmD)) {
                        UTTrackHelper.trackClick(context, model.spmC, obj.spmD, null, null)
                    }
                    // The dialog is not dismissed in this branch; WeChatAddCallback routes and
                    // closes it only once SaveGraphicTextHandler reports success after the storage
                    // permission request.
                    if (obj.jumpLink.contains("add_wechat")){
                        PermissionRequester.requestPermissions(context,
                            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            SaveGraphicTextHandler(context, model.operatorWeChatQRCode, model.operatorWeChatId, WeChatAddCallback(obj, model, this@AliMemberDialog)),
                            null,
                            null
                        )
                    }else{
                        app.crop.task.AppRouter(context)
                            .route(obj.jumpLink)
                            .start()
                        // Closes the dialog right after starting the route, so the user returns
                        // from the target page to the screen below rather than to this dialog.
                        dismissDialog()
                    }
                }
            }
        })
        // Heights are measured only after layout, so the clamp runs in a global layout listener
        // instead of directly in bindModel.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val windowHeight = ScreenUtils.getWindowHeight(context)
                val listHeight = listLayout.measuredHeight  // 获取列表的高度
                // Room for the list is the window minus the header and 23, 40 and 60 dp, each
                // truncated separately; with a 2000 px window, a 600 px header and density 3 that
                // is 2000-600-69-120-180 = 1031, so a 1200 px list is cut to 1031.
                val maxHeight =
                    windowHeight - headLayout.measuredHeight -
                            ScreenUtils.dpToPxTruncated(23) -
                            ScreenUtils.dpToPxTruncated(40) -
                            ScreenUtils.dpToPxTruncated(60)  // 获取最大的高度

                if (listHeight > maxHeight) {  // 如果列表的高度超过最大高度，那么设置列表的高度为最大高度
                    val params = listLayout.layoutParams
                    params.height = maxHeight
                    listLayout.layoutParams = params
                }

                // Removing the listener makes the clamp run once per bind; left registered it
                // would run again on every later layout pass.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)  // 移除变动监听器
            }
        })
    }
}
