/*
 * Routes callbacks from three listener interfaces to fixed handlers. In accept, kind picks the
 * branch; in onClick it is the list index; in onRefresh it is an event code. target and payload
 * are cast to different types in each path, so an instance works only when it is built with the
 * pair that matches the callback that fires it. accept copies an address to the clipboard or
 * forwards upload and save results to ShopkeeperSettingActivity. onClick starts an address
 * deletion, and onRefresh re-sends a loading item event.
 */
package app.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.address.AddressApi
import com.quanoto.modules.address.model.Contact
import com.quanoto.modules.brick.base.ui.BaseCompatFragment
import com.quanoto.modules.dialog.CommonDialog
import com.quanoto.modules.home.HomeAdapter
import com.quanoto.modules.home.model.HomeLoadingModel
import com.quanoto.modules.net.LoadingView
import com.allania.star.personalcenter.modules.address.activity.AddressActivity
import com.allania.star.personalcenter.modules.address.activity.AddressDeleteCallback
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo
import com.allania.star.shopkeeper.module.setting.model.rsp.EditResult
import com.allania.star.shopkeeper.module.setting.ui.ShopkeeperSettingActivity
import io.reactivex.functions.Consumer
import app.ui.callback.Callbacks
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Consumer<Any?>, CommonDialog.ClickListener, LoadingView.OnNetWrongRefreshListener {
    override fun accept(value: Any?) {
        when (kind) {
            // Kind 0 ignores the emitted value and passes the stored view to the fragment's click
            // handler.
            0 -> (target as BaseCompatFragment).onSingleClick(payload as View)

            1 -> {
                val context = target as Context
                // A null address leaves the clipboard as it is. The list argument is only cast and
                // never used.
                val address = payload as String?
                value as List<Any>?
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                address?.let { cmb?.setPrimaryClip(ClipData.newPlainText("text", it)) }
            }

            // Kind 2 hands the shared object reference, the activity and the edit result to the
            // activity's QR code upload handler.
            2 -> {
                val settingRef = target as Ref.ObjectRef<*>
                ShopkeeperSettingActivity.onWxQrCodeUploaded(
                    settingRef,
                    this.payload as ShopkeeperSettingActivity,
                    value as EditResult
                )
            }
            else -> {
                // Every kind other than 0, 1 and 2 takes this branch, including negative kinds.
                ShopkeeperSettingActivity.onIntelligentRecommendationSaved(
                    target as StoreConfigInfo, this.payload as ShopkeeperSettingActivity, value as EditResult
                )
            }
        }
    }

    override fun onClick() {
        val adapter = this.target as AddressActivity.AddressAdapter
        val view = payload as View
        val deleteIndex = kind
        // The guard returns without a request when the list is null or empty or the index is past
        // its end; for example, index 3 with 3 contacts returns here.
        if (adapter.activity.mContactList == null || adapter.activity.mContactList
                .size == 0 || deleteIndex >= adapter.activity.mContactList.size
        ) {
            return
        }
        // The contact id at that index is sent for deletion, and the adapter and the clicked view
        // travel with the callback that handles the result.
        AddressApi.deleteAddress((adapter.activity.mContactList[deleteIndex] as Contact).id, AddressDeleteCallback(adapter, view) as Callbacks.Callback2<JSONObject>)
    }

    override fun onRefresh() {
        // The model's view type and kind go to the adapter as the event, and the last argument is
        // always null.
        val model = this.payload as HomeLoadingModel
        (this.target as HomeAdapter).notifyItemEvent(model.getViewType(), this.kind, model, null)
    }
}
