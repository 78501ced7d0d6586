/*
 * Routes callbacks from several sources through one object that carries a host, a payload and an
 * integer kind. Item clicks switch the stored push environment and refresh the debug panel.
 * Permission results make a video controller save the path held in payload, and sort clicks go to
 * the host when it listens for them. accept either hands a share result to another app or passes
 * an edit result to the settings screen, chosen by kind. Each method casts host and payload to the
 * types it needs, so the pair must match the callback the listener will receive.
 */
package app.debug

import callback.ItemClickCallback
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.jsbridge.BridgeHelper
import app.permission2.PermissionResultCallback
import app.util.PreferenceUtils
import app.util.ToastUtils
import com.quanoto.modules.debugpanel.DebugPanelAdapter.DebugPanelCallback
import com.quanoto.modules.weex.component.video.DefaultVideoController
import com.allania.base.service.share.model.ShareSuccessEvent
import com.allania.star.search.ui.widget.searchtab.SearchSortTextView
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
import de.greenrobot.event.EventBus
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import com.quanoto.base.util.file.FileProviderUtils
import com.allania.star.share.yiupin.newarch.model.WechatShareModel as ShareResult
import util.box.Box

/**
 * 多处共用的回调，按kind区分用途（调试面板选项、分享到微信、设置页更新等）
 */
class DebugActionListener(val host: Any?, val payload: Any?, val kind: Int) : ItemClickCallback, PermissionResultCallback, SearchSortTextView.SortClickListener, Consumer<Any?> {

    /**
     * host must be an AgooEnvItem and payload a DebugPanelCallback or null, or the casts throw;
     * index must lie within envNames. Example: stored 0 and tap 1 stores 1, shows a toast,
     * rewrites the description and refreshes the panel.
     */
    override fun onItemClick(index: Int) {
        val agooEnvItem = host as AgooEnvItem
        val debugPanelCallback = payload as DebugPanelCallback?
        val currentIndex = PreferenceUtils.getIntWithContext("key_agoo_env", 0)
        // Picking the current environment only shows a toast and writes nothing.
        if (currentIndex == index) {
            ToastUtils.showToast("请不要重复点击", 0)
            return
        }
        val string = AgooEnvItem.envNames[index]
        PreferenceUtils.putIntWithContext("key_agoo_env", index)
        ToastUtils.showToast("agoo push已经切换至${string}，请重启应用", 0)
        // Built in the same format as the text set in AgooEnvItem's init, so the two must change
        // together.
        agooEnvItem.description = "当前环境为$string" + " 开关切换完后需要重启哦"
        debugPanelCallback?.updateAdapter()
    }

    /**
     * Both arguments are ignored; host must be a DefaultVideoController and payload the path to
     * save.
     */
    override fun onPermissionsResult(context: Context, ss: Array<String>) {
        (host as DefaultVideoController).saveVideo(payload as String)
    }

    /**
     * Sorting is the host's: a host that listens for sort clicks gets them.
     */
    override fun onSortClick(view: android.view.View, type: Int) {
        (host as? SearchSortTextView.SortClickListener)?.onSortClick(view, type)
    }

    override fun accept(obj: Any?) {
        // Kind 3 handles a share result; every other kind forwards host, payload and obj to
        // ShopkeeperSettingActivity.onStoreBgUpdated, with casts that throw on other types.
        when (kind) {
            3 -> {
                val progressDialog = host as ProgressDialog
                val context = payload as Context
                val shareResult = obj as ShareResult
                // The dialog is dismissed first, even when the result holds neither images nor a
                // video.
                BridgeHelper.dismissSafely(progressDialog)
                val arrayList = shareResult.imageUris
                val videoUri = shareResult.videoUri
                // Images take precedence over the video; with no images and no video, nothing is
                // started.
                if (arrayList != null && !arrayList.isEmpty()) {
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND_MULTIPLE"
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList)
                    intent.type = "image/*"
                    intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    context.startActivity(intent)
                    // The success event is posted only on the image path, not after a video share.
                    EventBus.getDefault().post(Box(ShareSuccessEvent()))
                } else if (videoUri != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val authority = FileProviderUtils.FILE_PROVIDER
                    // addFlags ORs onto the flags assigned above, so NEW_TASK stays set.
                    intent.addFlags(1)
                    intent.addFlags(2)
                    intent.putExtra(Intent.EXTRA_STREAM, videoUri)
                    intent.type = "video/*"
                    intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                    context.startActivity(intent)
                }
            }
            else -> ShopkeeperSettingActivity.onStoreBgUpdated(host as Ref.ObjectRef<*>, payload as ShopkeeperSettingActivity, obj as EditResult)
        }
    }
}
